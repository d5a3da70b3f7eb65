/*
 * Holds two lists of dates for the BrisanjeRadnogVremena element; it has no field annotations, so
 * its XML form comes from BrisanjeRadnogVremenaAdapter, named in @Convert.
 */
package eu.zentadex.hr.model;

import eu.zentadex.hr.model.adapters.BrisanjeRadnogVremenaAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Root(name = "BrisanjeRadnogVremena")
@Convert(BrisanjeRadnogVremenaAdapter.class)
public class BrisanjeRadnogVremena {

	/**
	 * There are no setters, so callers fill these lists in place through the getters.
	 */
	protected List<Date> iznimkeList = new ArrayList<Date>();
	protected List<Date> redovnoList = new ArrayList<Date>();

	public List<Date> getIznimkeList() {
		return iznimkeList;
	}

	public List<Date> getRedovnoList() {
		return redovnoList;
	}
}
