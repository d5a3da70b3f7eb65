package eu.zentadex.hr.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

/**
 * The exceptions to the working time, written as Jednokratno and Dvokratno elements.
 */
@Root(name = "Iznimke")
public class RadnoVrijemeIznimke {

	@ElementListUnion({
			@ElementList(entry = "Jednokratno", type = IznimkaJednokratno.class, inline = true),
			@ElementList(entry = "Dvokratno", type = IznimkaDvokratno.class, inline = true) })
	protected List<IznimkaZapis> list = new ArrayList<IznimkaZapis>();

	/**
	 * Returns the live list, to which IznimkaJednokratno and IznimkaDvokratno add themselves.
	 */
	public List<IznimkaZapis> getList() {
		return list;
	}
}
