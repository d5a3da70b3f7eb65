/*
 * Declares the storage operations for Receipt records: lookup by id, integration id or filter,
 * with optional limits, offsets and ordering; counts; deletion; saving; and queries for the latest
 * receipt linked to a given payment terminal's transaction or to an order number. It also counts
 * receipt items that reference a given tax, resource or measurement unit.
 */
package hr.fenmera.adeoposlib.repository;

import hr.fenmera.adeoposlib.dao.generated.Receipt;
import hr.fenmera.adeoposlib.repository.filter.QueryOrder;
import hr.fenmera.adeoposlib.repository.filter.ReceiptFilter;

import java.util.List;

public interface IReceiptRepository {

    Receipt find(long id);

    List<Receipt> find(ReceiptFilter receiptFilter);
    
    /**
     * limit is an Integer and so can be null, unlike the int offset and limit of the overload below.
     */
    List<Receipt> find(ReceiptFilter receiptFilter, Integer limit, boolean desc);

    /**
     * Because queryOrders is a varargs parameter, callers may pass no ordering at all.
     */
    List<Receipt> find(ReceiptFilter receiptFilter, int offset, int limit, QueryOrder... queryOrders);

    /**
     * Overload resolution separates this from find(long id) by argument type alone.
     */
    Receipt find(String integrationId);

    int count(ReceiptFilter receiptFilter);

    int count();

    /**
     * Varargs lets one call delete several receipts, or none.
     */
    void delete(Receipt... receipts);

    Receipt saveOrUpdate(Receipt receipt, boolean syncRequired, boolean headOnly);

    long countReceiptsWithPaymentType(long paymentTypeId);

    Receipt findLastReceiptWithMyPosTx();
    
    Receipt findLastReceiptWithWorldlineTx();

    Receipt findLastReceiptWithPrintecXPosTx();

    Receipt findLastReceiptWithAphroditeTx();

    Receipt findLastReceiptWithSevenPayTx();

    Receipt findByReferencedByReceiptId(long receiptId);

    Receipt findByCorrectedByReceiptId(long receiptId);

    Receipt findByCanceledByReceiptId(long receiptId);

    /**
     * Returns a list for the same kind of id that findByCanceledByReceiptId maps to a single
     * receipt.
     */
    List<Receipt> findReceiptsByCanceledByReceiptId(long receiptId);

    long countReceiptItemsWithVatTax(long vatTaxId);

    long countReceiptItemsWithConsumptionTax(long consumptionTaxId);

    long countReceiptItemsWithResource(long resourceId);

    long countReceiptItemsWithMeasurementUnit(long measurementUnitId);

    long countReceiptItemsWithOtherTax(long otherTaxId);

    void updateReceiptSyncFlag(long receiptId, boolean syncFlag);
    
    Receipt findLastCurrentYearReceiptWithOrderNumber();
    
    /**
     * Matches on a tax given as a String, unlike the id-based item counts above.
     */
    long countReceiptItemsWithTaxInTaxesField(String tax);
    
    Receipt findLastCurrentMonthReceiptWithOrderNumber();

    Receipt findLastReceiptWithUniposTx();

    Receipt findLastReceiptWithOrderNumber();

    Receipt findLastReceiptWithPaytenTx();


}
