package eu.zentadex.hr.client;

import eu.zentadex.exceptions.CredentialsException;
import eu.zentadex.hr.model.PromijeniNacPlacZahtjev;
import eu.zentadex.hr.model.PromijeniPodatkeRacunaZahtjev;
import eu.zentadex.hr.model.Racun;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * Computes the protective code (ZKI) of an invoice: the text Oib + DatVrijeme (dd.MM.yyyy
 * HH:mm:ss) + BrOznRac + OznPosPr + OznNapUr + IznosUkupno is signed with SHA1withRSA, and the
 * code is the MD5 of that signature as 32 lowercase hex digits.
 */
public class ZKGenerator {

	@SuppressWarnings("deprecation")
	public static String zastitniKod(PromijeniNacPlacZahtjev zahtjev, PrivateKey privateKey) throws CredentialsException {
		return zastitniKod(zahtjev.getRacunPNP(), privateKey);
	}

	public static String zastitniKod(PromijeniPodatkeRacunaZahtjev zahtjev, PrivateKey privateKey) throws CredentialsException {
		return zastitniKod(zahtjev.getRacunPP(), privateKey);
	}

	private static String zastitniKod(Racun racun, PrivateKey privateKey) throws CredentialsException {
		// DatVrijeme is sent as dd.MM.yyyyTHH:mm:ss; the signed text puts a space in place of the T.
		String text = racun.getOib() + racun.getDatVrijeme().replace('T', ' ') + racun.getBrOznRac()
				+ racun.getOznPosPr() + racun.getOznNapUr() + racun.getIznosUkupno();
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(privateKey);
			signature.update(text.getBytes(StandardCharsets.UTF_8));
			byte[] md5 = MessageDigest.getInstance("MD5").digest(signature.sign());
			return String.format("%032x", new BigInteger(1, md5));
		} catch (GeneralSecurityException e) {
			throw new CredentialsException("The private key cannot sign the protective code", e);
		}
	}
}
