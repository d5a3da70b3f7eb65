package eu.zentadex.hr.model;

/**
 * An entry of RadnoVrijemeIznimke: a Jednokratno or a Dvokratno exception.
 */
public interface IznimkaZapis {
}
