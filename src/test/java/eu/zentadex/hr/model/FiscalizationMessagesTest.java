/*
 * Checks the Simple XML mapping of fiscalization messages in both directions. Request objects are
 * written and the text is compared with expected XML, and prefixed response samples are read back
 * into the response classes. One Persister is shared by all tests. The signing test computes the
 * protective code on its own and compares it with what both request types return, store and write.
 */
package eu.zentadex.hr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import eu.zentadex.exceptions.CredentialsException;

import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class FiscalizationMessagesTest {

	/**
	 * Declares the tns prefix that every response sample puts on its elements.
	 */
	private static final String NS = "xmlns:tns=\"http://www.apis-it.hr/fin/2012/types/f73\"";
	/**
	 * One fixed header shared by every response sample, so reads can compare its id and time
	 * exactly.
	 */
	private static final String ZAGLAVLJE = "<tns:Zaglavlje><tns:IdPoruke>id-1</tns:IdPoruke>"
			+ "<tns:DatumVrijeme>01.02.2026T10:11:12</tns:DatumVrijeme></tns:Zaglavlje>";
	/**
	 * A single Greska, reused wherever a response sample carries errors.
	 */
	private static final String GRESKE = "<tns:Greske><tns:Greska><tns:SifraGreske>s005</tns:SifraGreske>"
			+ "<tns:PorukaGreske>OIB</tns:PorukaGreske></tns:Greska></tns:Greske>";

	/**
	 * AnnotationStrategy is what lets Simple XML apply a Converter named in an annotation.
	 */
	private final Serializer serializer = new Persister(new AnnotationStrategy());

	private String write(Object source) throws Exception {
		StringWriter writer = new StringWriter();
		serializer.write(source, writer);
		// Removes whitespace between tags so the expected XML can be written on one line;
		// whitespace inside element values is kept.
		return writer.toString().replaceAll(">\\s+<", "><");
	}

	private static PoslovniProstor poslovniProstor() {
		PoslovniProstor poslovniProstor = new PoslovniProstor();
		poslovniProstor.setOib("12345678901");
		poslovniProstor.setOibOper("10987654321");
		poslovniProstor.setOznPosPr("PP1");
		return poslovniProstor;
	}

	@Test
	public void prijaviRadnoVrijemeWritesHeaderAndExceptionsInOrder() throws Exception {
		PoslovniProstor poslovniProstor = poslovniProstor();
		RadnoVrijemeIznimke iznimke = new RadnoVrijemeIznimke();
		// Each exception is constructed with the list and adds itself to it, so creation order
		// decides XML order: Jednokratno first, then Dvokratno, as the pattern requires.
		IznimkaJednokratno jednokratno = new IznimkaJednokratno(iznimke);
		jednokratno.setRadnoVrijemeOd("08:00");
		jednokratno.setRadnoVrijemeDo("16:00");
		IznimkaDvokratno dvokratno = new IznimkaDvokratno(iznimke);
		dvokratno.setDioDvokratnog(1);
		dvokratno.setRadnoVrijemeOd("08:00");
		dvokratno.setRadnoVrijemeDo("12:00");
		RadnoVrijeme radnoVrijeme = new RadnoVrijeme();
		radnoVrijeme.setIznimke(iznimke);
		poslovniProstor.setRadnoVrijeme(radnoVrijeme);

		String xml = write(new PrijaviRadnoVrijemeZahtjev(poslovniProstor));

		// The header is generated, so it is matched only by shape: a 36-character UUID and a
		// dd.MM.yyyyTHH:mm:ss time. The Id attribute and the element order are checked exactly.
		assertTrue(xml, xml.matches("<PrijaviRadnoVrijemeZahtjev xmlns=\"http://www.apis-it.hr/fin/2012/types/f73\" Id=\"racunId\">"
				+ "<Zaglavlje><IdPoruke>[0-9a-f-]{36}</IdPoruke><DatumVrijeme>\\d\\d\\.\\d\\d\\.\\d{4}T\\d\\d:\\d\\d:\\d\\d</DatumVrijeme></Zaglavlje>"
				+ "<PoslovniProstor><Oib>12345678901</Oib><OibOper>10987654321</OibOper><OznPosPr>PP1</OznPosPr>"
				+ "<RadnoVrijeme><Iznimke><Jednokratno><RadnoVrijemeOd>08:00</RadnoVrijemeOd><RadnoVrijemeDo>16:00</RadnoVrijemeDo></Jednokratno>"
				+ "<Dvokratno><DioDvokratnog>1</DioDvokratnog><RadnoVrijemeOd>08:00</RadnoVrijemeOd><RadnoVrijemeDo>12:00</RadnoVrijemeDo></Dvokratno>"
				+ "</Iznimke></RadnoVrijeme></PoslovniProstor></PrijaviRadnoVrijemeZahtjev>"));
	}

	@Test
	public void obrisiRadnoVrijemeWritesAndReadsDatesOfBothLists() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		BrisanjeRadnogVremena brisanje = new BrisanjeRadnogVremena();
		brisanje.getRedovnoList().add(format.parse("02.03.2026"));
		brisanje.getIznimkeList().add(format.parse("04.05.2026"));
		brisanje.getIznimkeList().add(format.parse("06.07.2026"));
		PoslovniProstor poslovniProstor = poslovniProstor();
		poslovniProstor.setBrisanjeRadnogVremena(brisanje);

		String xml = write(new ObrisiRadnoVrijemeZahtjev(poslovniProstor));
		// All Redovno dates come before the Iznimke dates, following the order of the two
		// writeDates calls in the adapter.
		assertTrue(xml, xml.contains("<PoslovniProstor><BrisanjeRadnogVremena><Redovno>02.03.2026</Redovno>"
				+ "<Iznimke>04.05.2026</Iznimke><Iznimke>06.07.2026</Iznimke></BrisanjeRadnogVremena>"));

		// The read sample interleaves Iznimke, Redovno, Iznimke and puts BrisanjeRadnogVremena
		// before Oib, yet each list still comes back in its own order.
		DohvatiRadnoVrijemeOdgovor odgovor = serializer.read(DohvatiRadnoVrijemeOdgovor.class, "<tns:DohvatiRadnoVrijemeOdgovor " + NS
				+ ">" + ZAGLAVLJE + "<tns:PoslovniProstor><tns:BrisanjeRadnogVremena><tns:Iznimke>04.05.2026</tns:Iznimke>"
				+ "<tns:Redovno>02.03.2026</tns:Redovno><tns:Iznimke>06.07.2026</tns:Iznimke></tns:BrisanjeRadnogVremena>"
				+ "<tns:Oib>1</tns:Oib><tns:OibOper>2</tns:OibOper><tns:OznPosPr>PP1</tns:OznPosPr></tns:PoslovniProstor>"
				+ "</tns:DohvatiRadnoVrijemeOdgovor>");
		BrisanjeRadnogVremena read = odgovor.getPoslovniProstor().getBrisanjeRadnogVremena();
		// The Date lists compare equal because the test and the adapter both parse dd.MM.yyyy in
		// the default time zone, which gives the same midnight.
		assertEquals(brisanje.getRedovnoList(), read.getRedovnoList());
		assertEquals(brisanje.getIznimkeList(), read.getIznimkeList());
	}

	@Test
	public void dohvatiRadnoVrijemeWritesRequestAndReadsPremisesWithExceptions() throws Exception {
		DohvatiRadnoVrijemeZahtjev zahtjev = new DohvatiRadnoVrijemeZahtjev();
		zahtjev.setOib("12345678901");
		zahtjev.setOznPosPr("PP1");
		zahtjev.setVrstaRadnogVremena(DohvatiRadnoVrijemeZahtjev.Vrsta.IZNIMKE);
		zahtjev.setOibOper("10987654321");
		// Only the tail from the Id attribute on is compared, so the root's namespace declaration
		// is not pinned here. The enum constant is written by its name.
		assertTrue(write(zahtjev).endsWith("Id=\"racunId\"><Oib>12345678901</Oib><OznPosPr>PP1</OznPosPr>"
				+ "<VrstaRadnogVremena>IZNIMKE</VrstaRadnogVremena><OibOper>10987654321</OibOper></DohvatiRadnoVrijemeZahtjev>"));

		// This sample sets Id="o1", which getId reads back, and it has no Greske, so getError must
		// be null.
		DohvatiRadnoVrijemeOdgovor odgovor = serializer.read(DohvatiRadnoVrijemeOdgovor.class, "<tns:DohvatiRadnoVrijemeOdgovor " + NS
				+ " Id=\"o1\">" + ZAGLAVLJE + "<tns:PoslovniProstor><tns:Oib>1</tns:Oib><tns:OibOper>2</tns:OibOper><tns:OznPosPr>PP1</tns:OznPosPr>"
				+ "<tns:RadnoVrijeme><tns:Iznimke><tns:Dvokratno><tns:DioDvokratnog>2</tns:DioDvokratnog><tns:RadnoVrijemeOd>14:00</tns:RadnoVrijemeOd>"
				+ "<tns:RadnoVrijemeDo>18:00</tns:RadnoVrijemeDo></tns:Dvokratno><tns:Jednokratno><tns:RadnoVrijemeOd>07:00</tns:RadnoVrijemeOd>"
				+ "<tns:RadnoVrijemeDo>15:00</tns:RadnoVrijemeDo></tns:Jednokratno></tns:Iznimke></tns:RadnoVrijeme></tns:PoslovniProstor>"
				+ "</tns:DohvatiRadnoVrijemeOdgovor>");
		assertEquals("o1", odgovor.getId());
		assertEquals("PP1", odgovor.getPoslovniProstor().getOznPosPr());
		assertNull(odgovor.getError());
		// The union keeps document order. The Dvokratno that comes first in the sample is index 0
		// and the Jednokratno is index 1, and each is cast to its own type.
		IznimkaDvokratno dvokratno = (IznimkaDvokratno) odgovor.getPoslovniProstor().getRadnoVrijeme().getIznimke().getList().get(0);
		IznimkaJednokratno jednokratno = (IznimkaJednokratno) odgovor.getPoslovniProstor().getRadnoVrijeme().getIznimke().getList().get(1);
		assertEquals(Integer.valueOf(2), dvokratno.getDioDvokratnog());
		assertEquals("18:00", dvokratno.getRadnoVrijemeDo());
		assertEquals("07:00", jednokratno.getRadnoVrijemeOd());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void responsesReadHeaderMessageAndErrors() throws Exception {
		// Four response types are parsed from the same body, which differs only in the root name,
		// and all are treated as GenericOdgovorAbstract.
		Class<?>[] types = { PrijaviRadnoVrijemeOdgovor.class, ObrisiRadnoVrijemeOdgovor.class, PromijeniNacPlacOdgovor.class,
				PromijeniPodatkeRacunaOdgovor.class };
		for (Class<?> type : types) {
			String root = "tns:" + type.getSimpleName();
			GenericOdgovorAbstract odgovor = (GenericOdgovorAbstract) serializer.read(type, "<" + root + " " + NS + ">" + ZAGLAVLJE
					+ "<tns:PorukaOdgovora><tns:SifraPoruke>v100</tns:SifraPoruke><tns:Poruka>OK</tns:Poruka></tns:PorukaOdgovora>"
					+ GRESKE + "</" + root + ">");
			assertEquals("id-1", odgovor.getZaglavlje().getIdPoruke());
			assertEquals("01.02.2026T10:11:12", odgovor.getZaglavlje().getDatumVrijeme());
			assertEquals("v100", odgovor.getPorukaOdgovora().getSifraPoruke());
			assertEquals("OK", odgovor.getPorukaOdgovora().getPoruka());
			// getError must return the very same Greske object, not merely an equal one.
			assertSame(odgovor.getGreske(), odgovor.getError());
			assertEquals("s005", odgovor.getGreske().getList().get(0).getSifraGreske());
			assertEquals("OIB", odgovor.getGreske().getList().get(0).getPorukaGreske());

			// A body with only the header must also parse, so PorukaOdgovora and Greske are
			// optional; without Greske, getError is null.
			odgovor = (GenericOdgovorAbstract) serializer.read(type, "<" + root + " " + NS + ">" + ZAGLAVLJE + "</" + root + ">");
			assertNull(odgovor.getError());
		}
	}

	/**
	 * Both request types are filled with the same invoice data, so the same key must give them the
	 * same code.
	 */
	private static void fill(Racun racun) {
		racun.setOib("12345678901");
		racun.setDatVrijeme("01.02.2026T10:11:12");
		racun.setBrOznRac("15");
		racun.setOznPosPr("PP1");
		racun.setOznNapUr("2");
		racun.setIznosUkupno("125.00");
	}

	@SuppressWarnings("deprecation")
	@Test
	public void setZastKodSignsInvoiceDataAndWritesIt() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		PrivateKey key = generator.generateKeyPair().getPrivate();
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		// The expected signed text is the six values joined with nothing between them:
		// 12345678901, then the date and time with its T turned into a space, then 15, PP1, 2 and
		// 125.00.
		signature.update("1234567890101.02.2026 10:11:1215PP12125.00".getBytes(StandardCharsets.UTF_8));
		// SHA1withRSA signing is deterministic, so signing the same text again gives the same
		// signature. The MD5 of that signature, taken as a positive BigInteger and padded by %032x
		// to 32 hex digits, is the code.
		String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signature.sign())));

		RacunPP racunPP = new RacunPP();
		fill(racunPP);
		PromijeniPodatkeRacunaZahtjev podaci = new PromijeniPodatkeRacunaZahtjev(racunPP);
		// setZastKod returns the code and also stores it in the Racun, as the next assertion
		// checks.
		assertEquals(expected, podaci.setZastKod(key));
		assertEquals(expected, racunPP.getZastKod());
		// ZastKod is written after IznosUkupno inside Racun, and BrRac nests its three fields.
		assertTrue(write(podaci).contains("<Racun><Oib>12345678901</Oib><DatVrijeme>01.02.2026T10:11:12</DatVrijeme>"
				+ "<BrRac><BrOznRac>15</BrOznRac><OznPosPr>PP1</OznPosPr><OznNapUr>2</OznNapUr></BrRac>"
				+ "<IznosUkupno>125.00</IznosUkupno><ZastKod>" + expected + "</ZastKod></Racun>"));

		RacunPNP racunPNP = new RacunPNP();
		fill(racunPNP);
		racunPNP.setPromijenjeniNacinPlac("K");
		PromijeniNacPlacZahtjev nacinPlacanja = new PromijeniNacPlacZahtjev(racunPNP);
		assertEquals(expected, nacinPlacanja.setZastKod(key));
		String xml = write(nacinPlacanja);
		// In RacunPNP the subclass element PromijenjeniNacinPlac follows ZastKod. Setting it
		// leaves the code unchanged, because it is not part of the signed text.
		assertTrue(xml, xml.contains("<ZastKod>" + expected + "</ZastKod><PromijenjeniNacinPlac>K</PromijenjeniNacinPlac></Racun>"));

		try {
			// An EC key fails initSign for SHA1withRSA with a GeneralSecurityException, which
			// arrives wrapped in a CredentialsException.
			podaci.setZastKod(KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate());
			fail("an EC key cannot sign SHA1withRSA");
		} catch (CredentialsException expectedException) {
			// The failed call must leave the code stored earlier untouched.
			assertEquals(expected, racunPP.getZastKod());
		}
	}

	@Test
	public void provjeraOdgovorReadsInvoiceAndErrors() throws Exception {
		// ProvjeraOdgovor reads the nested BrRac back into the flat Racun getters, together with
		// ZastKod and the errors.
		ProvjeraOdgovor odgovor = serializer.read(ProvjeraOdgovor.class, "<tns:ProvjeraOdgovor " + NS + ">" + ZAGLAVLJE
				+ "<tns:Racun><tns:Oib>12345678901</tns:Oib><tns:DatVrijeme>01.02.2026T10:11:12</tns:DatVrijeme><tns:BrRac>"
				+ "<tns:BrOznRac>15</tns:BrOznRac><tns:OznPosPr>PP1</tns:OznPosPr><tns:OznNapUr>2</tns:OznNapUr></tns:BrRac>"
				+ "<tns:IznosUkupno>125.00</tns:IznosUkupno><tns:ZastKod>0a1b</tns:ZastKod></tns:Racun>" + GRESKE
				+ "</tns:ProvjeraOdgovor>");
		assertEquals("15", odgovor.getRacun().getBrOznRac());
		assertEquals("2", odgovor.getRacun().getOznNapUr());
		assertEquals("125.00", odgovor.getRacun().getIznosUkupno());
		assertEquals("0a1b", odgovor.getRacun().getZastKod());
		assertSame(odgovor.getGreske(), odgovor.getError());
		assertEquals("s005", odgovor.getGreske().getList().get(0).getSifraGreske());
	}

	@Test
	public void greskaServisaFindsKnownCodesOnly() {
		// Codes s001 to s006 must map to the first six constants in declaration order, so
		// inserting a constant before them breaks this test.
		String[] codes = { "s001", "s002", "s003", "s004", "s005", "s006" };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(GreskaServisa.values()[i], GreskaServisa.findByCode(codes[i]));
		}
		// An unknown code and a null code both fall back to NEPOZNATI_KOD, rather than giving null
		// or an exception.
		assertEquals(GreskaServisa.NEPOZNATI_KOD, GreskaServisa.findByCode("s007"));
		assertEquals(GreskaServisa.NEPOZNATI_KOD, GreskaServisa.findByCode(null));
	}
}
