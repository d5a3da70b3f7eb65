package eu.zentadex.hr.model;

import org.simpleframework.xml.Root;

/**
 * The Racun of PromijeniPodatkeRacunaZahtjev; its elements are those of Racun.
 */
@Root(name = "Racun")
public class RacunPP extends Racun {
}
