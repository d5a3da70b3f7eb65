package hr.fenmera.adeoposlib.dao.converter;

import de.greenrobot.dao.converter.PropertyConverter;

/**
 * Stores a Boolean as the text TRUE or FALSE, the spellings that the receipt filter compares with.
 */
public class BooleanTextConverter implements PropertyConverter<Boolean, String> {

    @Override
    public Boolean convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : "TRUE".equals(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Boolean entityProperty) {
        return entityProperty == null ? null : entityProperty ? "TRUE" : "FALSE";
    }
}
