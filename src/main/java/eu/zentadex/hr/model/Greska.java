/*
 * Holds one service error as Simple XML reads it: the required code from SifraGreske and the
 * required text from PorukaGreske, with SifraGreske ordered first.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "Greska")
@Order(elements = { "SifraGreske", "PorukaGreske" })
public class Greska {

	@Element(name = "SifraGreske")
	protected String sifraGreske;

	@Element(name = "PorukaGreske")
	protected String porukaGreske;

	public String getPorukaGreske() {
		return porukaGreske;
	}

	public String getSifraGreske() {
		return sifraGreske;
	}
}
