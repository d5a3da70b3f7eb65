/*
 * Deprecated request that sends a Zaglavlje and a RacunPNP as Racun, with the promijeniNacPlac
 * SOAP action. Its ZastKod is computed by handing the whole request and a private key to
 * ZKGenerator, then stored in the RacunPNP. So RacunPNP must be set before hasZastKod or
 * setZastKod is called. The transient soapString is read and set through PotpisaniZahtjev and
 * never written to the XML.
 */
package eu.zentadex.hr.model;

import eu.zentadex.exceptions.CredentialsException;
import eu.zentadex.hr.client.ZKGenerator;
import eu.zentadex.hr.model.internal.PotpisaniZahtjev;

import java.security.PrivateKey;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Deprecated
@Root(name = "PromijeniNacPlacZahtjev")
@Order(elements = { "Zaglavlje", "Racun" }, attributes = { "xmlns", "Id" })
public class PromijeniNacPlacZahtjev implements PotpisaniZahtjev {

	@Attribute(name = "xmlns", required = false)
	private static final String NAMESPACE = "http://www.apis-it.hr/fin/2012/types/f73";

	// Defaults to racunId until setId replaces it.
	@Attribute(name = "Id", required = false)
	protected String id = "racunId";

	@Transient
	protected String soapString;

	@Element(name = "Racun", required = true)
	protected RacunPNP racunPNP;

	@Element(name = "Zaglavlje", required = true)
	protected Zaglavlje zaglavlje;

	// Leaves both elements null, for deserialization or later setters.
	public PromijeniNacPlacZahtjev() {
	}

	// Creates a new empty Zaglavlje and attaches the given invoice data.
	public PromijeniNacPlacZahtjev(RacunPNP racunPNP) {
		setZaglavlje(new Zaglavlje());
		setRacunPNP(racunPNP);
	}

	@Override
	public String getAction() {
		return "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/promijeniNacPlac";
	}

	@Override
	public String getId() {
		return id;
	}

	public RacunPNP getRacunPNP() {
		return racunPNP;
	}

	@Override
	public String getSoapString() {
		return soapString;
	}

	@Override
	public Zaglavlje getZaglavlje() {
		return zaglavlje;
	}

	// True once RacunPNP holds a ZastKod, for example after setZastKod. It throws
	// NullPointerException when no RacunPNP is set.
	public boolean hasZastKod() {
		return getRacunPNP().getZastKod() != null;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setRacunPNP(RacunPNP racunPNP) {
		this.racunPNP = racunPNP;
	}

	@Override
	public void setSoapString(String soapString) {
		this.soapString = soapString;
	}

	@Override
	public void setZaglavlje(Zaglavlje zaglavlje) {
		this.zaglavlje = zaglavlje;
	}

	// Computes the code from this request and the key, stores it in RacunPNP, and returns the
	// stored value. Generation errors surface as CredentialsException. With no RacunPNP set, the
	// store step throws NullPointerException.
	public String setZastKod(PrivateKey privateKey) throws CredentialsException {
		getRacunPNP().setZastKod(ZKGenerator.zastitniKod(this, privateKey));
		return getRacunPNP().getZastKod();
	}
}
