package eu.zentadex.hr.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Header of every message. A new one carries a random message id and the current time; reading
 * a response replaces both with the values it sent.
 */
@Root(name = "Zaglavlje")
@Order(elements = { "IdPoruke", "DatumVrijeme" })
public class Zaglavlje {

	@Element(name = "IdPoruke")
	protected String idPoruke = UUID.randomUUID().toString();

	@Element(name = "DatumVrijeme")
	protected String datumVrijeme = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(new Date());

	public String getDatumVrijeme() {
		return datumVrijeme;
	}

	public String getIdPoruke() {
		return idPoruke;
	}
}
