/*
 * Common base for working-time requests that send a Zaglavlje followed by a PoslovniProstor;
 * subclasses add the @Root name and getAction. Both elements are required, so a request made with
 * the no-argument constructor must have both set before it is written.
 */
package eu.zentadex.hr.model;

import eu.zentadex.hr.model.internal.PotpisaniZahtjev;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Transient;

@Order(elements = { "Zaglavlje", "PoslovniProstor" }, attributes = { "xmlns", "Id" })
public abstract class GenericRadnoVrijemeZahtjev implements PotpisaniZahtjev {

	@Attribute(name = "xmlns", required = false)
	private static final String NAMESPACE = "http://www.apis-it.hr/fin/2012/types/f73";

	// Defaults to racunId until setId replaces it.
	@Attribute(name = "Id", required = false)
	protected String id = "racunId";

	@Element(name = "PoslovniProstor", required = true)
	protected PoslovniProstor poslovniProstor;

	@Transient
	protected String soapString;

	@Element(name = "Zaglavlje", required = true)
	protected Zaglavlje zaglavlje;

	// Leaves Zaglavlje and PoslovniProstor null, to be filled by deserialization or the setters.
	public GenericRadnoVrijemeZahtjev() {
	}

	// Creates a new empty Zaglavlje and stores the given premises; a null argument leaves
	// PoslovniProstor null.
	public GenericRadnoVrijemeZahtjev(PoslovniProstor poslovniProstor) {
		setZaglavlje(new Zaglavlje());
		setPoslovniProstor(poslovniProstor);
	}

	@Override
	public String getId() {
		return id;
	}

	public PoslovniProstor getPoslovniProstor() {
		return poslovniProstor;
	}

	@Override
	public String getSoapString() {
		return soapString;
	}

	@Override
	public Zaglavlje getZaglavlje() {
		return zaglavlje;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setPoslovniProstor(PoslovniProstor poslovniProstor) {
		this.poslovniProstor = poslovniProstor;
	}

	@Override
	public void setSoapString(String soapString) {
		this.soapString = soapString;
	}

	@Override
	public void setZaglavlje(Zaglavlje zaglavlje) {
		this.zaglavlje = zaglavlje;
	}

}
