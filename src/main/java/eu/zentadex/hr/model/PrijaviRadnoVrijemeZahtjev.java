/*
 * Request that registers a premises' working time. It inherits the Zaglavlje and PoslovniProstor
 * mapping and adds its root name and the prijaviRadnoVrijeme SOAP action.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Root;

@Root(name = "PrijaviRadnoVrijemeZahtjev")
public class PrijaviRadnoVrijemeZahtjev extends GenericRadnoVrijemeZahtjev {
	public PrijaviRadnoVrijemeZahtjev() {
		super();
	}
	public PrijaviRadnoVrijemeZahtjev(PoslovniProstor poslovniProstor) {
		super(poslovniProstor);
	}
	@Override
	public String getAction() {
		return "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/prijaviRadnoVrijeme";
	}
}
