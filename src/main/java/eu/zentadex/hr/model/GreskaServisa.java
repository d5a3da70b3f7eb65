/*
 * Lists the service error codes, each flagged as a signature problem or not; for example, CERT_CA
 * ("s002") is flagged and XML_GRESKA ("s001") is not.
 */
package eu.zentadex.hr.model;

import eu.zentadex.model.IServiceError;

public enum GreskaServisa implements IServiceError {
	XML_GRESKA("s001", false), CERT_CA("s002", true), CERT_NAZIV("s003", true), NEISPRAVAN_POTPIS("s004", true), NEISPRAVAN_OIB("s005",
			false), SISTEMSKA_POGRESKA("s006", false), NEPOZNATI_KOD("s???", false);
	/**
	 * Scans the constants in declaration order. A null or unmatched code, such as "s999", falls
	 * back to NEPOZNATI_KOD.
	 */
	public static GreskaServisa findByCode(String code) {
		for (GreskaServisa e : values())
			if (e.code().equals(code))
				return e;
		return NEPOZNATI_KOD;
	}
	private String code;
	private boolean signatureProblem;
	GreskaServisa(String code, boolean signatureProblem) {
		this.code = code;
		this.signatureProblem = signatureProblem;
	}
	@Override
	public String code() {
		return code;
	}
	@Override
	public boolean isSignatureProblem() {
		return signatureProblem;
	}
}
