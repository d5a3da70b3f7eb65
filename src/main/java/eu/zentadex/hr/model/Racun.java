/*
 * Maps the invoice fields to Simple XML elements behind plain getters and setters. ZKGenerator
 * joins six getters in the order Oib, DatVrijeme, BrOznRac, OznPosPr, OznNapUr, IznosUkupno to
 * build the signed text. The resulting code is stored back through setZastKod. RacunPNP and
 * RacunPP reuse these mappings under the same root name.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * A fiscalized invoice: the data from which its protective code (ZastKod) is computed, and that
 * code. DatVrijeme is sent as dd.MM.yyyyTHH:mm:ss.
 */
@Root(name = "Racun")
@Order(elements = { "Oib", "DatVrijeme", "BrRac/BrOznRac", "BrRac/OznPosPr", "BrRac/OznNapUr", "IznosUkupno" })
public class Racun {

	@Element(name = "Oib")
	protected String oib;

	@Element(name = "DatVrijeme")
	protected String datVrijeme;

	// The three fields that share @Path("BrRac") are written nested inside one BrRac element, in
	// the order @Order lists them.
	@Path("BrRac")
	@Element(name = "BrOznRac")
	protected String brOznRac;

	@Path("BrRac")
	@Element(name = "OznPosPr")
	protected String oznPosPr;

	@Path("BrRac")
	@Element(name = "OznNapUr")
	protected String oznNapUr;

	@Element(name = "IznosUkupno")
	protected String iznosUkupno;

	// Optional, so a Racun can be written or read before any code exists. It is absent from
	// @Order, and the request test expects it written after IznosUkupno.
	@Element(name = "ZastKod", required = false)
	protected String zastKod;

	public String getBrOznRac() {
		return brOznRac;
	}

	public String getDatVrijeme() {
		return datVrijeme;
	}

	public String getIznosUkupno() {
		return iznosUkupno;
	}

	public String getOib() {
		return oib;
	}

	public String getOznNapUr() {
		return oznNapUr;
	}

	public String getOznPosPr() {
		return oznPosPr;
	}

	public String getZastKod() {
		return zastKod;
	}

	public void setBrOznRac(String brOznRac) {
		this.brOznRac = brOznRac;
	}

	public void setDatVrijeme(String datVrijeme) {
		this.datVrijeme = datVrijeme;
	}

	public void setIznosUkupno(String iznosUkupno) {
		this.iznosUkupno = iznosUkupno;
	}

	public void setOib(String oib) {
		this.oib = oib;
	}

	public void setOznNapUr(String oznNapUr) {
		this.oznNapUr = oznNapUr;
	}

	public void setOznPosPr(String oznPosPr) {
		this.oznPosPr = oznPosPr;
	}

	public void setZastKod(String zastKod) {
		this.zastKod = zastKod;
	}
}
