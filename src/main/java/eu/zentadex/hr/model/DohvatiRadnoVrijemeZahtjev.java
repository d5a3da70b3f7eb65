/*
 * Builds the request that fetches a premises' working time. The caller sets Oib, OznPosPr,
 * VrstaRadnogVremena and OibOper, and optionally Zaglavlje. Simple XML writes them in the @Order
 * sequence, after the xmlns and Id attributes. getAction supplies the SOAP action for
 * dohvatiRadnoVrijeme. As a PotpisaniZahtjev, the request also carries a transient soapString that
 * the interface methods read and set but that never appears in the XML.
 */
package eu.zentadex.hr.model;

import eu.zentadex.hr.model.internal.PotpisaniZahtjev;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * The request to get Working Time details.
 */
@Root(name = "DohvatiRadnoVrijemeZahtjev")
@Order(elements = { "Zaglavlje", "Oib", "OznPosPr", "VrstaRadnogVremena", "OibOper" }, attributes = { "xmlns", "Id" })
public class DohvatiRadnoVrijemeZahtjev implements PotpisaniZahtjev {

	// Writes the f73 namespace as a plain xmlns attribute, which @Order places ahead of Id.
	@Attribute(name = "xmlns", required = false)
	private static final String NAMESPACE = "http://www.apis-it.hr/fin/2012/types/f73";

	// Oib, OibOper, OznPosPr and VrstaRadnogVremena are required by default, so writing the
	// request with any of them null fails.
	@Element(name = "Oib")
	protected String oib;

	@Element(name = "OibOper")
	protected String oibOper;

	@Element(name = "OznPosPr")
	protected String oznPosPr;

	@Transient
	protected String soapString;

	// The enum constant is written by name, for example SVE becomes the text SVE.
	@Element(name = "VrstaRadnogVremena")
	protected Vrsta vrstaRadnogVremena;

	// Unlike the other requests, Zaglavlje is optional here and no constructor creates one, so it
	// stays null until setZaglavlje is called.
	@Element(name = "Zaglavlje", required = false)
	protected Zaglavlje zaglavlje;

	// Default Id unless setId replaces it; every request class uses the same default.
	@Attribute(name = "Id", required = false)
	protected String id = "racunId";

	@Override
	public String getAction() {
		return "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/dohvatiRadnoVrijeme";
	}

	@Override
	public String getId() {
		return id;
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

	@Override
	public String getSoapString() {
		return soapString;
	}

	public Vrsta getVrstaRadnogVremena() {
		return vrstaRadnogVremena;
	}

	@Override
	public Zaglavlje getZaglavlje() {
		return zaglavlje;
	}

	@Override
	public void setId(String id) {
		this.id = id;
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

	@Override
	public void setSoapString(String soapString) {
		this.soapString = soapString;
	}

	public void setVrstaRadnogVremena(Vrsta vrstaRadnogVremena) {
		this.vrstaRadnogVremena = vrstaRadnogVremena;
	}

	@Override
	public void setZaglavlje(Zaglavlje zaglavlje) {
		this.zaglavlje = zaglavlje;
	}
	
	/**
	 * Type of Working Time to get
	 */
	public enum Vrsta {
		REDOVNO, IZNIMKE, SVE
	}
}
