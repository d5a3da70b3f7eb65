package eu.zentadex.hr.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Racun of PromijeniNacPlacZahtjev: the elements of Racun and the new payment method.
 */
@Root(name = "Racun")
public class RacunPNP extends Racun {

	@Element(name = "PromijenjeniNacinPlac")
	protected String promijenjeniNacinPlac;

	public String getPromijenjeniNacinPlac() {
		return promijenjeniNacinPlac;
	}

	public void setPromijenjeniNacinPlac(String promijenjeniNacinPlac) {
		this.promijenjeniNacinPlac = promijenjeniNacinPlac;
	}
}
