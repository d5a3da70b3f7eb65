/*
 * Deprecated response for PromijeniNacPlac, mapped entirely by GenericOdgovorAbstract.
 */
package eu.zentadex.hr.model;

import org.simpleframework.xml.Root;

@Deprecated
@Root(name = "PromijeniNacPlacOdgovor")
public class PromijeniNacPlacOdgovor extends GenericOdgovorAbstract {
}
