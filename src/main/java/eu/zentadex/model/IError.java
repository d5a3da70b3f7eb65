package eu.zentadex.model;

/**
 * The error part of a service response, as a response's getError() returns it.
 */
public interface IError {
}
