/*
 * Wraps the optional Iznimke element of the working time; getIznimke returns null when none was
 * set or read.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Working time of business premises.
 */
@Root(name = "RadnoVrijeme")
public class RadnoVrijeme {

	@Element(name = "Iznimke", required = false)
	protected RadnoVrijemeIznimke iznimke;

	public RadnoVrijemeIznimke getIznimke() {
		return iznimke;
	}

	public void setIznimke(RadnoVrijemeIznimke iznimke) {
		this.iznimke = iznimke;
	}
}
