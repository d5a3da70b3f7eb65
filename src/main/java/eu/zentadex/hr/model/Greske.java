package eu.zentadex.hr.model;

import eu.zentadex.model.IError;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The errors that the service returns, one Greska each.
 */
@Root(name = "Greske")
public class Greske implements IError {

	@ElementList(entry = "Greska", inline = true)
	protected List<Greska> list = new ArrayList<Greska>();

	public List<Greska> getList() {
		return list;
	}
}
