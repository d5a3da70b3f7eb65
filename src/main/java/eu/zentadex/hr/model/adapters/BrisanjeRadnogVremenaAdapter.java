/*
 * A Simple XML Converter that maps BrisanjeRadnogVremena by hand instead of by field annotations.
 * read walks the children in document order and sorts each into a list by its element name, so
 * interleaved elements keep their order within each list. write emits every Redovno date before
 * any Iznimke date.
 */
package eu.zentadex.hr.model.adapters;

import eu.zentadex.hr.model.BrisanjeRadnogVremena;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * Writes each date of redovnoList as a Redovno element and each of iznimkeList as an Iznimke
 * element, as dd.MM.yyyy, and reads them back into the two lists.
 */
public class BrisanjeRadnogVremenaAdapter implements Converter<BrisanjeRadnogVremena> {

	private static final String REDOVNO = "Redovno";
	private static final String IZNIMKE = "Iznimke";
	private static final String DATE_FORMAT = "dd.MM.yyyy";

	@Override
	public BrisanjeRadnogVremena read(InputNode node) throws Exception {
		BrisanjeRadnogVremena brisanje = new BrisanjeRadnogVremena();
		// A fresh formatter per call, because SimpleDateFormat keeps mutable state; parsing and
		// formatting use the default time zone.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		for (InputNode child = node.getNext(); child != null; child = node.getNext()) {
			if (REDOVNO.equals(child.getName())) {
				// Children with other names are skipped. A value not in dd.MM.yyyy makes parse
				// throw, and read passes that exception on.
				brisanje.getRedovnoList().add(format.parse(child.getValue()));
			} else if (IZNIMKE.equals(child.getName())) {
				brisanje.getIznimkeList().add(format.parse(child.getValue()));
			}
		}
		return brisanje;
	}

	@Override
	public void write(OutputNode node, BrisanjeRadnogVremena brisanje) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		writeDates(node, REDOVNO, brisanje.getRedovnoList(), format);
		writeDates(node, IZNIMKE, brisanje.getIznimkeList(), format);
	}

	private static void writeDates(OutputNode node, String name, List<Date> dates, SimpleDateFormat format)
			throws Exception {
		for (Date date : dates) {
			// getChild adds a new child on each call, so three dates give three elements of that
			// name.
			node.getChild(name).setValue(format.format(date));
		}
	}
}
