/*
 * Request that deletes a premises' working time. It reuses the Zaglavlje and PoslovniProstor
 * mapping and adds its root name and the obrisiRadnoVrijeme SOAP action.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Root;

@Root(name = "ObrisiRadnoVrijemeZahtjev")
public class ObrisiRadnoVrijemeZahtjev extends GenericRadnoVrijemeZahtjev {
	public ObrisiRadnoVrijemeZahtjev() {
		super();
	}
	public ObrisiRadnoVrijemeZahtjev(PoslovniProstor poslovniProstor) {
		super(poslovniProstor);
	}
	@Override
	public String getAction() {
		return "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/obrisiRadnoVrijeme";
	}
}
