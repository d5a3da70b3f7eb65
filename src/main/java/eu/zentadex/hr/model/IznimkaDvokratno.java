/*
 * Maps a Dvokratno element, which holds a required DioDvokratnog number and required
 * RadnoVrijemeOd and RadnoVrijemeDo strings. The code does not check the format of the time
 * strings.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Dvokratno")
public class IznimkaDvokratno implements IznimkaZapis {

	@Element(name = "DioDvokratnog", required = true)
	protected Integer dioDvokratnog;

	@Element(name = "RadnoVrijemeOd", required = true)
	protected String radnoVrijemeOd;

	@Element(name = "RadnoVrijemeDo", required = true)
	protected String radnoVrijemeDo;
	
	public IznimkaDvokratno() {
	}
	
	/**
	 * Adds this instance to the given list at construction, while all three fields are still null.
	 * Set each of them before writing, because they are required. A null argument throws
	 * NullPointerException.
	 */
	public IznimkaDvokratno(RadnoVrijemeIznimke iznimke) {
		iznimke.getList().add(this);
	}
	
	public Integer getDioDvokratnog() {
		return dioDvokratnog;
	}

	public String getRadnoVrijemeDo() {
		return radnoVrijemeDo;
	}

	public String getRadnoVrijemeOd() {
		return radnoVrijemeOd;
	}

	public void setDioDvokratnog(Integer dioDvokratnog) {
		this.dioDvokratnog = dioDvokratnog;
	}

	public void setRadnoVrijemeDo(String radnoVrijemeDo) {
		this.radnoVrijemeDo = radnoVrijemeDo;
	}

	public void setRadnoVrijemeOd(String radnoVrijemeOd) {
		this.radnoVrijemeOd = radnoVrijemeOd;
	}
}
