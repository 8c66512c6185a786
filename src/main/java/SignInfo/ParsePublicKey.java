/*
 * Reads the app's own signing certificate through PackageManager and turns it into text: an MD5
 * hex fingerprint that init logs, or the modulus part of the certificate public key's toString()
 * that getPublicKey returns. init stores the instance and the DishAppContext in static fields, and
 * the static getPublicKey() reads both, so init must run first. Two other helpers parse a
 * certificate or an encoded RSA key from an asset file and only log the result.
 */
package SignInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.dish.ogre.DishAppContext;

public class ParsePublicKey {
	/**
	 * Both of these are set only by init; until then the static getPublicKey() dereferences null.
	 */
	private static DishAppContext mDishAppContext = null;
	private static ParsePublicKey mParsePublicKey = null;
	/**
	 * Lower-case hex digits, indexed by a nibble value from 0 to 15.
	 */
	static final char[] HEXCHAR = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
	/**
	 * Returns the 32-character hex form of the 16-byte MD5 digest, or null when MD5 is
	 * unavailable.
	 */
	public static String getMD5(byte[] signs){
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(signs);
			return toHexString(messageDigest.digest());
		} catch(NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String getPublicKey(){
		return mParsePublicKey.checkPublicKeyByContext(mDishAppContext.mActivity);
	}
	/**
	 * Takes only the first entry of the signatures array, which holds the encoded signing
	 * certificate; returns null when the package name is not found.
	 */
	private byte[] getSign(Context context) {
		String packageName = context.getApplicationInfo().packageName;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
					 PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			return signatures[0].toByteArray();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Errors are only printed as stack traces, so a missing asset or a key that is not RSA logs
	 * nothing under this tag.
	 */
	public static void printPublicKey(Context context, String certName){
		AssetManager asset = context.getAssets();
		try {
			InputStream cerinput = asset.open(certName);
			// The buffer holds the whole asset, and the key spec is built from all of it.
			byte[] keyBytes = new byte[cerinput.available()];
			cerinput.read(keyBytes);
			cerinput.close();
			// X509EncodedKeySpec expects a DER-encoded SubjectPublicKeyInfo, not a whole
			// certificate.
			X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(keyBytes);
			try {
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");				
				try {
					PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
					Log.d("ParsePublicKey", certName+":["+publicKey.toString()+"]");
				} catch (InvalidKeySpecException e) {
					e.printStackTrace();
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	/**
	 * Masking with 0xF0 drops the sign extension of negative bytes, so both indexes stay in 0..15;
	 * for byte 0xAB, (0xA0 >>> 4) = 10 gives 'a', then 0x0B = 11 gives 'b', so the output is "ab".
	 */
	public static String toHexString(byte[] ba) {
		StringBuilder str = new StringBuilder(ba.length * 2);
		for(int i = 0; i < ba.length; i++) {
			str.append(HEXCHAR[(ba[i] & 0x00F0) >>> 4]); // shift right by 4
			str.append(HEXCHAR[ba[i] & 0x000F]);
		}
		return str.toString();
	}
	/**
	 * Casts each byte to one char, so the output is as long as the input; negative bytes become
	 * chars from 0xFF80 up.
	 */
	public String byteArrayToString(byte[] b){//byte array to String
		String str="";
		for(int i = 0; i < b.length; i++) {
			str += (char)b[i];
		}
		return str;
	}
	/**
	 * Returns an empty string when no signature could be read, and null when the certificate does
	 * not parse.
	 */
	public String checkPublicKeyByContext(Context context){
		Log.d("ParsePublicKey", "parse.");
		byte[] signs = getSign(context);
		if(signs!=null){
			return getPublicKey(signs);
		}
		return "";
	}
	public String getPublicKey(byte[] signs){
		try {
			// The signature bytes are a DER-encoded X.509 certificate, so they parse directly.
			CertificateFactory certFac = CertificateFactory.getInstance("X.509");
			InputStream is = new ByteArrayInputStream(signs);
			X509Certificate certificate = (X509Certificate)certFac.generateCertificate(is);
			String keyText = certificate.getPublicKey().toString();
			// Keeps the key's toString() text from "modulus" up to the next newline or, in the
			// one-line form "...{modulus=<hex>,publicExponent=<hex>}", up to the next ','.
			int start = keyText.indexOf("modulus");
			int end = keyText.indexOf("\n", start);
			if (end < 0) end = keyText.indexOf(",", start);
			return keyText.substring(start, end);
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return null;
	}
	public void init(DishAppContext dishContext)
	{
		mDishAppContext = dishContext;
		mParsePublicKey = this;
		// The static fields are set before this call, so later calls to the static getPublicKey()
		// find this instance and its activity.
		String md5 = ParsePublicKey.getMD5(getSign(mDishAppContext.mActivity));
		Log.i("ParsePublicKey", "parse.");
		Log.i("ParsePublicKey", "_md5:["+md5+"]");
	}
	public void showPublicKeyFormFile(Context context, String certName, String certType){
		try {
			CertificateFactory cf = CertificateFactory.getInstance(certType);
			AssetManager asset = context.getAssets();
			try {
				InputStream cerinput = asset.open(certName);
				Certificate c = cf.generateCertificate(cerinput);
				cerinput.close();
				byte[] encoded = c.getEncoded();
				Log.d("ParsePublicKey", certName+"Encoded:["+byteArrayToString(encoded)+"]");
				PublicKey publicKey = c.getPublicKey();
				Log.d("ParsePublicKey", certName+":["+publicKey+"]");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (CertificateException e) {
			e.printStackTrace();
		}
	}
}
