/*
 * Carries the premises data shared by the working-time requests and the fetch response. It holds
 * the required Oib, OibOper and OznPosPr strings, plus an optional RadnoVrijeme and an optional
 * BrisanjeRadnogVremena.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Business premises.
 */
@Root(name = "PoslovniProstor")
public class PoslovniProstor {

	@Element(name = "BrisanjeRadnogVremena", required = false)
	protected BrisanjeRadnogVremena brisanjeRadnogVremena;

	/**
	 * Oib, OibOper and OznPosPr are required by default, so writing with any of them null fails.
	 */
	@Element(name = "Oib")
	protected String oib;

	@Element(name = "OibOper")
	protected String oibOper;

	@Element(name = "OznPosPr")
	protected String oznPosPr;
	
	/**
	 * Optional: a premises without working-time data still parses and writes.
	 */
	@Element(name = "RadnoVrijeme", required = false)
	protected RadnoVrijeme radnoVrijeme;
	
	public BrisanjeRadnogVremena getBrisanjeRadnogVremena() {
		return brisanjeRadnogVremena;
	}
	public String getOib() {
		return oib;
	}
	public String getOibOper() {
		return oibOper;
	}
	public String getOznPosPr() {
		return oznPosPr;
	}
	public RadnoVrijeme getRadnoVrijeme() {
		return radnoVrijeme;
	}
	
	public void setBrisanjeRadnogVremena(BrisanjeRadnogVremena brisanjeRadnogVremena) {
		this.brisanjeRadnogVremena = brisanjeRadnogVremena;
	}
	public void setOib(String oib) {
		this.oib = oib;
	}
	public void setOibOper(String oibOper) {
		this.oibOper = oibOper;
	}
	public void setOznPosPr(String oznPosPr) {
		this.oznPosPr = oznPosPr;
	}

	public void setRadnoVrijeme(RadnoVrijeme radnoVrijeme) {
		this.radnoVrijeme = radnoVrijeme;
	}
}
