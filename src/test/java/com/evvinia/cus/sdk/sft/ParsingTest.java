/*
 * Checks the regex XML reading on a sample reply whose header holds only RET_CODE and whose BODY
 * nests two RET_DETAIL elements. It also checks two response classes on edge-case replies and the
 * uniqueness of generated request serials.
 */
package com.evvinia.cus.sdk.sft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvinia.cus.sdk.sft.response.BatchPayResponse;
import com.evvinia.cus.sdk.sft.response.RealtimePayResponse;
import com.evvinia.cus.sdk.sft.util.StringUtil;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Where a fault in reading replies, or in making serials, would hide.
 */
class ParsingTest {

    /**
     * The first detail has SN and AMOUNT, and the second has SN and an escaped ERR_MSG, so both
     * absent and unescaped values can be checked.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"GBK\"?><AIPG><INFO><RET_CODE>0000</RET_CODE>"
            + "</INFO><BODY><RET_DETAILS><RET_DETAIL><SN>1</SN><AMOUNT>5</AMOUNT></RET_DETAIL>"
            + "<RET_DETAIL><SN>2</SN><ERR_MSG>A&amp;B</ERR_MSG></RET_DETAIL></RET_DETAILS></BODY></AIPG>";

    @Test
    void absentBlocksAndTagsGiveNull() {
        assertNull(XmlUtil.getNestedNodeMap(XML, "TRANSRET"));
        assertNull(XmlUtil.getNestedNodeMaps(XML, "QTRANSRSP", "QTDETAIL"));
        assertNull(XmlUtil.getNestedNodeValue(XML, "INFO", "ERR_MSG"));
        assertNull(XmlUtil.getNestedNodeValue(XML, "TRANSRET", "RET_CODE"));
        // A missing node gives an empty list here, not null as the map lookups above do.
        assertTrue(XmlUtil.getAllNestedNodeXml(XML, "QTDETAIL").isEmpty());
    }

    @Test
    void repeatedElementsComeInDocumentOrder() {
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(
                XmlUtil.getNodeValue(XmlUtil.getAllNestedNodeXml(XML, "RET_DETAIL").get(0), "SN"),
                XmlUtil.getNodeValue(XmlUtil.getAllNestedNodeXml(XML, "RET_DETAIL").get(1), "SN")));
        // BODY serves as the parent although RET_DETAIL sits inside RET_DETAILS, which works
        // because children are searched at any depth.
        Map<String, String> second = XmlUtil.getNestedNodeMaps(XML, "BODY", "RET_DETAIL").get(1);
        assertEquals("2", second.get("SN"));
        assertEquals("A&B", second.get("ERR_MSG"));
        // Each map holds only its own detail's children, so the second map has no AMOUNT.
        assertNull(second.get("AMOUNT"));
        // The single-map lookup takes the first RET_DETAIL.
        assertEquals("1", XmlUtil.getNestedNodeMap(XML, "RET_DETAIL").get("SN"));
    }

    @Test
    void batchReplyWithoutBodyHasNoResults() {
        BatchPayResponse response = new BatchPayResponse();
        response.parseFromXml("<AIPG><INFO><RET_CODE>0000</RET_CODE></INFO></AIPG>");
        // Without a BODY tag the result list stays empty, and the head code alone is expected to
        // give success.
        assertTrue(response.getResults().isEmpty());
        assertTrue(response.isTrxSuccess());
    }

    @Test
    void transretWithoutRetCodeTakesTheHeadCode() {
        RealtimePayResponse response = new RealtimePayResponse();
        response.parseFromXml("<AIPG><INFO><RET_CODE>2000</RET_CODE></INFO>"
                + "<TRANSRET><SETTLE_DAY>20260401</SETTLE_DAY></TRANSRET></AIPG>");
        // TRANSRET has no RET_CODE, so the head code is copied into the detail code, and the last
        // assertion ties that copied code to the processing state.
        assertEquals("2000", response.getDetailRetCode());
        assertEquals("20260401", response.getSettleDay());
        assertTrue(response.isTrxProcessing());
    }

    @Test
    void serialsDifferOnEveryCall() {
        Set<String> serials = new HashSet<>();
        for (int i = 0; i < 5000; i++) {
            serials.add(StringUtil.generateReqSn());
        }
        // 5000 calls stay under the 10000-value suffix cycle, so even calls within one millisecond
        // get distinct serials.
        assertEquals(5000, serials.size());
    }
}
