/*
 * Maps a Jednokratno element with required RadnoVrijemeOd and RadnoVrijemeDo strings, whose format
 * is not checked.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Jednokratno")
public class IznimkaJednokratno implements IznimkaZapis {

	@Element(name = "RadnoVrijemeOd", required = true)
	protected String radnoVrijemeOd;

	@Element(name = "RadnoVrijemeDo", required = true)
	protected String radnoVrijemeDo;
	
	public IznimkaJednokratno() {
	}
	
	/**
	 * Registers this instance in the given list before its times are set. A null argument throws
	 * NullPointerException.
	 */
	public IznimkaJednokratno(RadnoVrijemeIznimke iznimke) {
		iznimke.getList().add(this);
	}

	public String getRadnoVrijemeDo() {
		return radnoVrijemeDo;
	}

	public String getRadnoVrijemeOd() {
		return radnoVrijemeOd;
	}

	public void setRadnoVrijemeDo(String radnoVrijemeDo) {
		this.radnoVrijemeDo = radnoVrijemeDo;
	}

	public void setRadnoVrijemeOd(String radnoVrijemeOd) {
		this.radnoVrijemeOd = radnoVrijemeOd;
	}

}
