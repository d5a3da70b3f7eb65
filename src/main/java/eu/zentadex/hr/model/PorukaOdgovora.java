package eu.zentadex.hr.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * The code and text with which the service answers a working-time request.
 */
@Root(name = "PorukaOdgovora")
@Order(elements = { "SifraPoruke", "Poruka" })
public class PorukaOdgovora {

	@Element(name = "SifraPoruke")
	protected String sifraPoruke;

	@Element(name = "Poruka", required = false)
	protected String poruka;

	public String getPoruka() {
		return poruka;
	}

	public String getSifraPoruke() {
		return sifraPoruke;
	}
}
