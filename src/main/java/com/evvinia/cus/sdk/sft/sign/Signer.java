/*
 * Loads a private key from a PKCS12 keystore and a public key from an X.509 certificate once, in
 * the constructor, then signs strings and checks hex-encoded signatures against them. The
 * algorithm is picked on every call from signType: SM3withSM2 through BouncyCastle when it is
 * "SM2", otherwise SHA1withRSA. Text is turned into bytes with the instance's encoding on both
 * sides, so signer and verifier must use the same encoding and signType for a signature to match.
 * Load failures surface as SignException and runtime failures as SignException or VerifyException.
 */
package com.evvinia.cus.sdk.sft.sign;

import com.evvinia.cus.sdk.sft.exception.SignException;
import com.evvinia.cus.sdk.sft.exception.VerifyException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Enumeration;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名和验签工具类
 * PKCS12证书私钥签名 + X.509证书公钥验签，支持SHA1withRSA/SM3withSM2
 */
public class Signer {

	private static final Logger logger = LoggerFactory.getLogger(Signer.class);
	
	private static final String RSA_SIGN_ALGORITHM = "SHA1withRSA";
	private static final String SM2_SIGN_ALGORITHM = "SM3withSM2";

	private String signType;
	private String encoding = "UTF-8";

	private PrivateKey privateKey;
	private PublicKey publicKey;
	
	static {
		// Runs once when the class loads and makes BouncyCastle available JVM-wide; adding a
		// provider that is already installed has no effect.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * 构造函数（使用默认UTF-8编码）
	 * @param privateKeyPath 私钥证书路径
	 * @param privateKeyPassword 私钥密码（keyStorePassword）
	 * @param publicKeyPath 公钥证书路径
	 * @param signType 签名算法类型 RSA/SM2
	 */
	public Signer(String privateKeyPath, String privateKeyPassword, 
	              String publicKeyPath, String signType) {
		this(privateKeyPath, privateKeyPassword, publicKeyPath, signType, "UTF-8");
	}

	/**
	 * 构造函数（指定编码）
	 * @param privateKeyPath 私钥证书路径
	 * @param privateKeyPassword 私钥密码（keyStorePassword）
	 * @param publicKeyPath 公钥证书路径
	 * @param signType 签名算法类型 RSA/SM2
	 * @param encoding 字符编码 UTF-8/GBK
	 */
	public Signer(String privateKeyPath, String privateKeyPassword, 
	              String publicKeyPath, String signType, String encoding) {
		this.signType = signType;
		// A null encoding falls back to UTF-8, but an unknown name is not checked here and only
		// fails later, inside sign or verify.
		this.encoding = (encoding != null) ? encoding : "UTF-8";
		
		// Both keys are read eagerly, so a missing file or wrong password makes the constructor
		// throw instead of the first sign call.
		try {
			this.privateKey = loadPrivateKey(privateKeyPath, privateKeyPassword);
			this.publicKey = loadPublicKey(publicKeyPath);
		} catch (Exception e) {
			throw new SignException("加载密钥失败", e);
		}
	}

	/**
	 * 使用私钥签名
	 * @param data 需要签名的数据
	 * @return Hex编码的签名值
	 */
	public String sign(String data) {
		try {
			// A Signature object carries state between init and sign, so each call builds its own
			// instead of sharing one.
			Signature signature = getSignature();
			signature.initSign(privateKey);
			signature.update(data.getBytes(encoding));
			byte[] signBytes = signature.sign();
			// Two lowercase hex digits per byte, so a 256-byte signature becomes a 512-character
			// string.
			return hexEncode(signBytes);
		} catch (Exception e) {
			logger.error("签名失败", e);
			throw new SignException("签名失败", e);
		}
	}

	/**
	 * 使用公钥验签
	 * @param data 需要验签的原始数据
	 * @param signature 签名值（Hex编码）
	 * @return 验签结果
	 */
	public boolean verify(String data, String signature) {
		try {
			Signature sig = getSignature();
			sig.initVerify(publicKey);
			sig.update(data.getBytes(encoding));
			// A signature that does not match returns false; malformed input that makes decoding
			// or verification throw ends as VerifyException instead.
			byte[] signBytes = hexDecode(signature);
			return sig.verify(signBytes);
		} catch (Exception e) {
			logger.error("验签失败", e);
			throw new VerifyException("验签失败", e);
		}
	}

	/**
	 * 获取Signature实例
	 */
	private Signature getSignature() throws NoSuchAlgorithmException {
		// Any other value, including null or "RSA", selects SHA1withRSA.
		if ("SM2".equalsIgnoreCase(signType)) {
			return Signature.getInstance(SM2_SIGN_ALGORITHM, new BouncyCastleProvider());
		} else {
			return Signature.getInstance(RSA_SIGN_ALGORITHM);
		}
	}

	/**
	 * 从PKCS12文件加载私钥
	 * @param keyStorePath 私钥证书路径
	 * @param keyStorePassword 密钥库密码
	 * @return 私钥
	 */
	private PrivateKey loadPrivateKey(String keyStorePath, String keyStorePassword) 
			throws Exception {
		try (InputStream is = new FileInputStream(keyStorePath)) {
			KeyStore ks = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
			ks.load(is, keyStorePassword != null ? keyStorePassword.toCharArray() : null);
			
			// Only the first alias is used, so a keystore with several entries gives whichever one
			// the enumeration yields first.
			Enumeration<String> aliases = ks.aliases();
			if (!aliases.hasMoreElements()) {
				throw new SignException("PKCS12文件中没有找到私钥");
			}
			
			String alias = aliases.nextElement();
			// The keystore password also unlocks the key entry, so both must be the same.
			return (PrivateKey) ks.getKey(alias, 
					keyStorePassword != null ? keyStorePassword.toCharArray() : null);
		}
	}

	/**
	 * 从证书加载公钥
	 * @param publicKeyPath 公钥证书路径
	 * @return 公钥
	 */
	private PublicKey loadPublicKey(String publicKeyPath) throws Exception {
		try (InputStream is = new FileInputStream(publicKeyPath)) {
			// BouncyCastle reads SM2 certificates, which the JDK's own factory cannot.
			CertificateFactory cf = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
			return cf.generateCertificate(is).getPublicKey();
		}
	}

	/**
	 * Base64编码
	 */
	private String base64Encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Base64解码
	 */
	private byte[] base64Decode(String data) {
		return Base64.getDecoder().decode(data);
	}

	private String hexEncode(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// A negative byte prints as its unsigned value, so (byte) -1 becomes "ff".
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private byte[] hexDecode(String hex) {
		hex = hex.toLowerCase();
		int len = hex.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			// Each pair gives the high nibble shifted left four bits plus the low nibble, e.g.
			// "3f" is 3 << 4 + 15 = 63.
			data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
					+ Character.digit(hex.charAt(i + 1), 16));
		}
		return data;
	}
}
