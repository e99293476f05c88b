/*
 * Reads values out of XML text with regular expressions rather than a parser. Each lookup finds
 * the first, or every, element with a given name anywhere in the text and returns its raw content.
 * Nested lookups narrow the search to the first parent element, child maps collect the top-level
 * children of a fragment, and text results are unescaped, while escape prepares text for building
 * messages.
 */
package com.evvinia.cus.sdk.sft.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XML报文解析工具类
 * <p>
 * 按标签名在文本中查找节点，不要求传入的片段是完整的XML文档。
 * </p>
 */
public class XmlUtil {

    /** 任一元素：组1为标签名，组2为内容（自闭合标签无内容） */
    private static final Pattern ANY_ELEMENT = Pattern.compile(
            "<([A-Za-z_][\\w.\\-]*)(?:\\s[^>]*)?(?:/>|>(.*?)</\\1\\s*>)", Pattern.DOTALL);

    /**
     * 获取第一个节点的文本
     *
     * @return 节点文本，节点不存在时返回 null
     */
    public static String getNodeValue(String xml, String node) {
        // The content is unescaped as a whole, so an element that holds children returns their raw
        // markup, and a self-closing element yields an empty string.
        String content = getNodeXml(xml, node);
        return content == null ? null : unescape(content);
    }

    /**
     * 获取父节点下子节点的文本
     *
     * @return 子节点文本，父节点或子节点不存在时返回 null
     */
    public static String getNestedNodeValue(String xml, String parent, String child) {
        String parentXml = getNodeXml(xml, parent);
        // Only the first parent element is searched, so a child found only in a later parent gives
        // null.
        return parentXml == null ? null : getNodeValue(parentXml, child);
    }

    /**
     * 获取节点下各子节点 标签名 -> 文本（同名子节点取第一个）
     *
     * @return 子节点映射，节点不存在时返回 null
     */
    public static Map<String, String> getNestedNodeMap(String xml, String node) {
        String nodeXml = getNodeXml(xml, node);
        return nodeXml == null ? null : childMap(nodeXml);
    }

    /**
     * 获取父节点下每个重复子节点的 标签名 -> 文本 映射，按文档顺序
     *
     * @return 映射列表，父节点不存在时返回 null
     */
    public static List<Map<String, String>> getNestedNodeMaps(String xml, String parent, String child) {
        String parentXml = getNodeXml(xml, parent);
        if (parentXml == null) {
            return null;
        }
        List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
        // Children are matched at any depth inside the parent, not only as direct children.
        for (String childXml : getAllNestedNodeXml(parentXml, child)) {
            maps.add(childMap(childXml));
        }
        return maps;
    }

    /**
     * 获取所有同名节点的内容XML，按文档顺序
     *
     * @return 内容列表，没有该节点时为空列表
     */
    public static List<String> getAllNestedNodeXml(String xml, String node) {
        List<String> list = new ArrayList<String>();
        if (xml == null) {
            return list;
        }
        Matcher m = elementPattern(node).matcher(xml);
        while (m.find()) {
            // A self-closing element adds an empty string, and content is returned without
            // unescaping.
            list.add(m.group(1) == null ? "" : m.group(1));
        }
        return list;
    }

    private static String getNodeXml(String xml, String node) {
        if (xml == null) {
            return null;
        }
        Matcher m = elementPattern(node).matcher(xml);
        if (!m.find()) {
            return null;
        }
        return m.group(1) == null ? "" : m.group(1);
    }

    private static Pattern elementPattern(String node) {
        String name = Pattern.quote(node);
        // The name is quoted so that dots match literally, and only whitespace, /> or > may follow
        // it, so INFO does not match INFOX. The lazy content group ends at the first closing tag
        // with that name.
        return Pattern.compile("<" + name + "(?:\\s[^>]*)?(?:/>|>(.*?)</" + name + "\\s*>)", Pattern.DOTALL);
    }

    private static Map<String, String> childMap(String xml) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        Matcher m = ANY_ELEMENT.matcher(xml);
        while (m.find()) {
            // A nested element is consumed inside its parent's match, so only top-level children
            // become keys. For example, SN 1 followed by SN 2 gives the map SN=1.
            if (!map.containsKey(m.group(1))) {
                map.put(m.group(1), m.group(2) == null ? "" : unescape(m.group(2)));
            }
        }
        return map;
    }

    /**
     * 转义文本中的XML特殊字符，用于拼装报文
     *
     * @return 转义后的文本，传入 null 时返回 null
     */
    public static String escape(String text) {
        // The ampersand is replaced first so the ampersands added by the later replacements are
        // not doubled: a<b&c becomes a&lt;b&amp;c.
        return text == null ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        // &amp; is decoded last, so the text &amp;lt; becomes &lt; and not <.
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
