package hr.fenmera.adeoposlib.repository;

import android.database.SQLException;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import hr.fenmera.adeoposlib.dao.generated.DaoSession;
import hr.fenmera.adeoposlib.dao.generated.Payment;
import hr.fenmera.adeoposlib.dao.generated.PaymentDao;
import hr.fenmera.adeoposlib.dao.generated.Receipt;
import hr.fenmera.adeoposlib.dao.generated.ReceiptDao;
import hr.fenmera.adeoposlib.dao.generated.ReceiptItem;
import hr.fenmera.adeoposlib.dao.generated.ReceiptItemDao;
import hr.fenmera.adeoposlib.dao.generated.Resource;
import hr.fenmera.adeoposlib.repository.filter.QueryOrder;
import hr.fenmera.adeoposlib.repository.filter.ReceiptFilter;
import hr.fenmera.adeoposlib.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * <p>Class for manipulating with dao's that persist class Receipt</p>
 */
public class ReceiptRepository implements IReceiptRepository {

    public static final String TAG = "ReceiptRepository";

    // Daos for receipt and receiptItem
    private final DaoSession daoSession;

    // Query of currently processed receipt
    private final Query<Receipt> receiptIdQuery;

    // Query of processed canceled receipt
    private final Query<Receipt> canceledByReceiptIdQuery;

    // Query of processed corrected receipt
    private final Query<Receipt> correctedByReceiptIdQuery;

	// Query of processed referenced receipt
	private final Query<Receipt> referencedByReceiptIdQuery;

    private final DeleteQuery<Payment> deletePaymentsForReceiptIntegrationId;

    // Query for counting receipts
    private final CountQuery<Receipt> countQuery;

    /**
     * Constructor of the repository that accepts daoSession from database
     *
     * @param daoSession current database session
     */
    public ReceiptRepository(DaoSession daoSession) {
        this.daoSession = daoSession;

        // Prepare the query
        countQuery = this.daoSession
                .getReceiptDao()
                .queryBuilder()
                .buildCount();

        // eq(null) only reserves parameter 0 of a prebuilt query. The real value is bound through
        // setParameter on the per-thread copy before each run.
        receiptIdQuery = this.daoSession
                .getReceiptDao()
                .queryBuilder()
                .where(ReceiptDao.Properties.Id.eq(null))
                .build();

        canceledByReceiptIdQuery = this.daoSession
                .getReceiptDao()
                .queryBuilder()
                .where(ReceiptDao.Properties.CanceledByReceiptId.eq(null))
                .build();

        correctedByReceiptIdQuery = this.daoSession
                .getReceiptDao()
                .queryBuilder()
                .where(ReceiptDao.Properties.CorrectedByReceiptId.eq(null))
                .build();

		referencedByReceiptIdQuery = this.daoSession
				.getReceiptDao()
				.queryBuilder()
				.where(ReceiptDao.Properties.ReferencedByReceiptId.eq(null))
				.build();

        deletePaymentsForReceiptIntegrationId = this.daoSession
                .getPaymentDao()
                .queryBuilder()
                .where(PaymentDao.Properties.ReceiptIntegrationId.eq(null))
                .buildDelete();
    }

    /**
     * Method for finding Receipt and related entities
     *
     * @param id id of the receipt
     * @return found receipt
     */
    @Override
    public Receipt find(long id) {
        // A prebuilt greenDAO query may be used only on the thread that owns it. forCurrentThread
        // supplies that thread's own copy, so binding a parameter does not affect other threads.
        // unique() returns null when nothing matches and throws when more than one row matches.
        Query<Receipt> query = receiptIdQuery.forCurrentThread();
        query.setParameter(0, id);
        Receipt receipt = query.unique();

        warmUpRelatedEntities(receipt);

        return receipt;
    }

    /**
     * Method for finding Receipt canceled by the given receipt
     *
     * @param id id of the canceling receipt
     * @return found receipt
     */
    @Override
    public Receipt findByCanceledByReceiptId(long id) {
        // unique() throws when several receipts share this canceling id.
        // findReceiptsByCanceledByReceiptId returns all of them instead.
        Query<Receipt> query = canceledByReceiptIdQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.unique();
    }

    @Override
    public List<Receipt> findReceiptsByCanceledByReceiptId(long id) {
        Query<Receipt> query = canceledByReceiptIdQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * Method for finding Receipt corrected by the given receipt
     *
     * @param id id of the correcting receipt
     * @return found receipt
     */
    @Override
    public Receipt findByCorrectedByReceiptId(long id) {
        Query<Receipt> query = correctedByReceiptIdQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.unique();
    }

	/**
	 * Method for finding Receipt referenced by the given receipt
	 *
	 * @param id id of the referencing receipt
	 * @return found receipt
	 */
	@Override
	public Receipt findByReferencedByReceiptId(long id) {
		Query<Receipt> query = referencedByReceiptIdQuery.forCurrentThread();
		query.setParameter(0, id);
		return query.unique();
	}

    /**
     * Method for finding Receipt and related entities
     *
     * @param integrationId integration id of the receipt
     * @return found receipt
     */
    @Override
    public Receipt find(String integrationId) {
        Receipt receipt = daoSession
                .getReceiptDao()
                .queryBuilder()
                .where(ReceiptDao.Properties.IntegrationId.eq(integrationId))
                .unique();

        warmUpRelatedEntities(receipt);

        return receipt;
    }

    /**
     * Method for finding Receipt and related entities by filter
     *
     * @param filter serves for filtering receipts on same properties
     *               if filter has more than one property filtering will be
     *               done by AND clause
     * @return found receipts
     */
    @Override
    public List<Receipt> find(ReceiptFilter filter) {
        return find(filter, null, false);
    }

    /**
     * Method for finding Receipt and related entities by filter with limit
     *
     * @param filter serves for filtering receipts on same properties
     *               if filter has more than one property filtering will be
     *               done by AND clause
     * @param limit sets sql statement LIMIT several query results
     * @param desc is descending query results
     * @return found receipts
     */
    @Override
    public List<Receipt> find(ReceiptFilter filter, Integer limit, boolean desc) {
        QueryBuilder<Receipt> builder = daoSession
                .getReceiptDao()
                .queryBuilder();

        // Results are always sorted by DateTime. desc only picks the direction.
        if (desc) builder.orderDesc(ReceiptDao.Properties.DateTime);
        else builder.orderAsc(ReceiptDao.Properties.DateTime);

        if (limit != null) builder.limit(limit);

        ArrayList<WhereCondition> list = assembleConditions(filter);

        if (list.size() == 1) {
            builder.where(list.get(0));
        } else if (list.size() > 0) {
            // Arguments are evaluated left to right, so remove(0) runs before toArray. Example:
            // for conditions A, B, C the call becomes where(A, [B, C]), and all three are joined
            // with AND.
            builder.where(list.remove(0), list.toArray(new WhereCondition[list.size()]));
        }

        List<Receipt> receipts = builder.list();

        warmUpRelatedEntities(receipts);

        return receipts;
    }

    /**
     * Method should return receipts from specified page
     *
     * @param filter specifies conditions that should be applied on query
     * @param offset offset that specifies which page should be returned
     * @param limit number of results on single page
     * @param order optional parameter specify query ordering
     * @return list of found receipts
     */
    @Override
    public List<Receipt> find(ReceiptFilter filter, int offset, int limit, QueryOrder... order) {
        QueryBuilder<Receipt> builder = daoSession
                .getReceiptDao()
                .queryBuilder();

        // Without an order the page contents follow the database's row order, so the same offset
        // may return different rows across calls.
        if (order != null && order.length > 0) {
            for (QueryOrder queryOrder : order) {
                if (queryOrder.isDescending()) {
                    builder.orderDesc(queryOrder.getProperty());
                } else {
                    builder.orderAsc(queryOrder.getProperty());
                }
            }
        }

        // offset counts rows, not pages. Example: page 3 with 20 rows per page needs offset 40.
        builder.limit(limit).offset(offset);

        ArrayList<WhereCondition> list = assembleConditions(filter);

        if (list.size() == 1) {
            builder.where(list.get(0));
        } else if (list.size() > 0) {
            builder.where(list.remove(0), list.toArray(new WhereCondition[list.size()]));
        }

        // Unlike the other finders, this one does not reload items or resources.
        return builder.list();
    }

    /**
     * Method for saving Receipt and related entities
     *
     * @param receipt      to be saved on to database
     * @param syncRequired signals that the entity needs to be synced
     * @param headOnly     to be saved without related entities
     * @return saved receipt
     */
    @Override
    public Receipt saveOrUpdate(Receipt receipt, boolean syncRequired, boolean headOnly) {
        // The head-only path saves just the receipt row and lets exceptions propagate. The full
        // path also saves items and payments, and returns null on any failure.
        if (headOnly) {
            return saveOrUpdateHeadOnly(receipt, syncRequired);
        } else {
            try {
                return saveOrUpdateFull(receipt, syncRequired);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Method for deleting receipts and related entities
     *
     * @param objects that should be deleted from database
     */
    @Override
    public void delete(Receipt... objects) {
        // All receipts are deleted in one transaction, so a failure on any of them leaves every
        // receipt in place.
        DeleteReceiptRunnable runnable = new DeleteReceiptRunnable(objects);
        daoSession.runInTx(runnable);
    }

    /**
     * Method should count all ReceiptEntity objects
     *
     * @return number of all receipts
     */
    @Override
    public int count() {
        // The count is narrowed from long to int.
        return (int) countQuery.forCurrentThread().count();
    }

    /**
     * Method should count ReceiptEntity objects
     *
     * @param filter conditions the counted receipts must meet
     * @return number of receipts according to filter
     */
    @Override
    public int count(ReceiptFilter filter) {
        QueryBuilder<Receipt> builder = daoSession
                .getReceiptDao()
                .queryBuilder();

        // A null filter counts every receipt, the same as count().
        if (filter != null) {
            ArrayList<WhereCondition> list = assembleConditions(filter);
            if (list.size() > 0) {
                if (list.size() == 1) {
                    builder.where(list.get(0));
                } else {
                    builder.where(list.remove(0), list.toArray(new WhereCondition[list.size()]));
                }
            }
        }

        return (int) builder.buildCount().count();
    }

    /**
     * Method for counting receipt items with given resource
     *
     * @param resourceId the id of resource
     * @return number of receipt items with given resource
     */
    @Override
    public long countReceiptItemsWithResource(long resourceId) {
        CountQuery<ReceiptItem> countQuery = daoSession
                .getReceiptItemDao()
                .queryBuilder()
                .where(ReceiptItemDao.Properties.ResourceId.eq(resourceId))
                .buildCount();
        return countQuery.count();
    }

    /**
     * Method for counting receipt items with given measurement unit
     *
     * @param measurementUnitId the id of measurement unit
     * @return number of receipt items with given measurement unit
     */
    @Override
    public long countReceiptItemsWithMeasurementUnit(long measurementUnitId) {
        CountQuery<ReceiptItem> countQuery = daoSession
                .getReceiptItemDao()
                .queryBuilder()
                .where(ReceiptItemDao.Properties.ResourceMeasurementUnitId.eq(measurementUnitId))
                .buildCount();
        return countQuery.count();
    }

    /**
     * Method for counting receipt items with given vat tax
     *
     * @param vatTaxId the id of vat tax
     * @return number of receipt items with given vat tax
     */
    @Override
    public long countReceiptItemsWithVatTax(long vatTaxId) {
        CountQuery<ReceiptItem> countQuery = daoSession
                .getReceiptItemDao()
                .queryBuilder()
                .where(ReceiptItemDao.Properties.ResourceVatTaxId.eq(vatTaxId))
                .buildCount();
        return countQuery.count();
    }

    /**
     * Method for counting receipt items with given consumption tax
     *
     * @param consumptionTaxId the id of consumption tax
     * @return number of receipt items with given consumption tax
     */
    @Override
    public long countReceiptItemsWithConsumptionTax(long consumptionTaxId) {
        CountQuery<ReceiptItem> countQuery = daoSession
                .getReceiptItemDao()
                .queryBuilder()
                .where(ReceiptItemDao.Properties.ResourceConsumptionTaxId.eq(consumptionTaxId))
                .buildCount();
        return countQuery.count();
    }

    /**
     * Method for counting receipt items with given other tax
     *
     * @param otherTaxId the id of other tax
     * @return number of receipt items with given other tax
     */
    @Override
    public long countReceiptItemsWithOtherTax(long otherTaxId) {
        CountQuery<ReceiptItem> countQuery = daoSession
                .getReceiptItemDao()
                .queryBuilder()
                .where(ReceiptItemDao.Properties.ResourceOtherTaxId.eq(otherTaxId))
                .buildCount();
        return countQuery.count();
    }

    /**
     * Method for counting receipts with given payment type
     *
     * @param paymentTypeId the id of payment type
     * @return number of receipts with given payment type
     */
    @Override
    public long countReceiptsWithPaymentType(long paymentTypeId) {
        CountQuery<Receipt> countQuery = daoSession
                .getReceiptDao()
                .queryBuilder()
                .where(ReceiptDao.Properties.PaymentTypeId.eq(paymentTypeId))
                .buildCount();
        return countQuery.count();
    }

    /**
     * Method for counting receipt items whose taxes field contains given tax
     *
     * @param tax text searched for in the taxes field
     * @return number of receipt items containing given tax
     */
    @Override
    public long countReceiptItemsWithTaxInTaxesField(String tax) {
        // The tax is matched as a substring anywhere in the field, so "5" also matches "25". Any %
        // or _ in the tax acts as a wildcard.
        CountQuery<ReceiptItem> countQuery = daoSession
                .getReceiptItemDao()
                .queryBuilder()
                .where(ReceiptItemDao.Properties.Taxes.like("%" + tax + "%"))
                .buildCount();
        return countQuery.count();
    }

    /**
     * Update only receipt's sync propriety
     *
     * @param id the id of receipt that needs to be updated
     * @param syncRequired sync flag
     */
    @Override
    public void updateReceiptSyncFlag(long id, boolean syncRequired) {
        // The receipt must exist. For an unknown id find returns null and setSyncRequired throws a
        // NullPointerException.
        Receipt receipt = find(id);
        receipt.setSyncRequired(syncRequired);
        daoSession.getReceiptDao().update(receipt);
    }

    @Override
    public Receipt findLastCurrentYearReceiptWithOrderNumber() {
        // Among receipts from the start of the current year that have an order number, this
        // returns the one with the greatest ReceiptOrder, or null if there are none.
        List<Receipt> receiptList = daoSession.getReceiptDao()
                .queryBuilder()
                .where(ReceiptDao.Properties.DateTime.ge(DateTimeUtil.getCurrentYearStart()),
                        ReceiptDao.Properties.ReceiptOrder.isNotNull())
                .orderDesc(ReceiptDao.Properties.ReceiptOrder)
                .limit(1)
                .list();
        return !receiptList.isEmpty() ? receiptList.get(0) : null;
    }

    @Override
    public Receipt findLastCurrentMonthReceiptWithOrderNumber() {
        // Same as the yearly lookup, but it starts at the beginning of the current month.
        List<Receipt> receiptList = daoSession.getReceiptDao()
                .queryBuilder()
                .where(ReceiptDao.Properties.DateTime.ge(DateTimeUtil.getCurrentMonthStart()),
                        ReceiptDao.Properties.ReceiptOrder.isNotNull())
                .orderDesc(ReceiptDao.Properties.ReceiptOrder)
                .limit(1)
                .list();
        return !receiptList.isEmpty() ? receiptList.get(0) : null;
    }

    @Override
    public Receipt findLastReceiptWithOrderNumber() {
        // Unlike the yearly and monthly lookups, this orders by DateTime over all receipts, not by
        // ReceiptOrder.
        List<Receipt> receiptList = daoSession.getReceiptDao()
                .queryBuilder()
                .where(ReceiptDao.Properties.ReceiptOrder.isNotNull())
                .orderDesc(ReceiptDao.Properties.DateTime)
                .limit(1)
                .list();
        return !receiptList.isEmpty() ? receiptList.get(0) : null;
    }

    @Override
    public Receipt findLastReceiptWithMyPosTx() {
        // The payment with the highest id among these object types decides the receipt. A null is
        // returned when there is no such payment, or when no receipt has that payment's
        // integration id.
        List<Payment> payments = daoSession.getPaymentDao()
                .queryBuilder()
                .where(PaymentDao.Properties.ObjectType.in(
                        "POS_SCHEMA_MYPOS_INTEGRATED_PAYMENT_V1",
                        "POS_SCHEMA_MYPOS_INTEGRATED_REFUND_V1",
                        "POS_SCHEMA_MYPOS_INTEGRATED_VOID_V1"))
                .orderDesc(PaymentDao.Properties.Id)
                .limit(1)
                .list();
        if (payments.isEmpty()) return null;
        return find(payments.get(0).getReceiptIntegrationId());
    }

    @Override
    public Receipt findLastReceiptWithUniposTx() {
        List<Payment> payments = daoSession.getPaymentDao()
                .queryBuilder()
                .where(PaymentDao.Properties.ObjectType.in(
                        "POS_SCHEMA_UNIPOS_INTEGRATED_PAYMENT_V1",
                        "POS_SCHEMA_UNIPOS_INTEGRATED_REFUND_V1",
                        "POS_SCHEMA_UNIPOS_INTEGRATED_VOID_V1"))
                .orderDesc(PaymentDao.Properties.Id)
                .limit(1)
                .list();
        if (payments.isEmpty()) return null;
        return find(payments.get(0).getReceiptIntegrationId());
    }

    @Override
    public Receipt findLastReceiptWithPaytenTx() {
        List<Payment> payments = daoSession.getPaymentDao()
                .queryBuilder()
                .where(PaymentDao.Properties.ObjectType.in(
                        "POS_SCHEMA_PAYTEN_SALE_V1",
                        "POS_SCHEMA_PAYTEN_REFUND_V1",
                        "POS_SCHEMA_PAYTEN_VOID_V1"))
                .orderDesc(PaymentDao.Properties.Id)
                .limit(1)
                .list();
        if (payments.isEmpty()) return null;
        return find(payments.get(0).getReceiptIntegrationId());
    }

    @Override
    public Receipt findLastReceiptWithWorldlineTx() {
        List<Payment> payments = daoSession.getPaymentDao()
                .queryBuilder()
                .where(PaymentDao.Properties.ObjectType.in(
                        "POS_SCHEMA_WORLDLINE_SALE_V1",
                        "POS_SCHEMA_WORLDLINE_REFUND_V1",
                        "POS_SCHEMA_WORLDLINE_VOID_V1"))
                .orderDesc(PaymentDao.Properties.Id)
                .limit(1)
                .list();
        if (payments.isEmpty()) return null;
        return find(payments.get(0).getReceiptIntegrationId());
    }

    @Override
    public Receipt findLastReceiptWithAphroditeTx() {
        List<Payment> payments = daoSession.getPaymentDao()
                .queryBuilder()
                .where(PaymentDao.Properties.ObjectType.in(
                        "POS_SCHEMA_APHRODITE_SALE_V1",
                        "POS_SCHEMA_APHRODITE_REFUND_V1",
                        "POS_SCHEMA_APHRODITE_VOID_V1"))
                .orderDesc(PaymentDao.Properties.Id)
                .limit(1)
                .list();
        if (payments.isEmpty()) return null;
        return find(payments.get(0).getReceiptIntegrationId());
    }

    @Override
    public Receipt findLastReceiptWithSevenPayTx() {
        List<Payment> payments = daoSession.getPaymentDao()
                .queryBuilder()
                .where(PaymentDao.Properties.ObjectType.in(
                        "POS_SCHEMA_SEVEN_PAY_SALE_V1",
                        "POS_SCHEMA_SEVEN_PAY_REFUND_V1",
                        "POS_SCHEMA_SEVEN_PAY_VOID_V1"))
                .orderDesc(PaymentDao.Properties.Id)
                .limit(1)
                .list();
        if (payments.isEmpty()) return null;
        return find(payments.get(0).getReceiptIntegrationId());
    }

    @Override
    public Receipt findLastReceiptWithPrintecXPosTx() {
        List<Payment> payments = daoSession.getPaymentDao()
                .queryBuilder()
                .where(PaymentDao.Properties.ObjectType.in(
                        "POS_SCHEMA_X_POS_SALE_V1",
                        "POS_SCHEMA_X_POS_CANCEL_REFUND_V1"))
                .orderDesc(PaymentDao.Properties.Id)
                .limit(1)
                .list();
        if (payments.isEmpty()) return null;
        return find(payments.get(0).getReceiptIntegrationId());
    }

    /**
     * Method for finding resource
     *
     * @param id of the resource
     * @return Resource
     */
    private Resource findResource(Long id) {
        // A null id returns null without querying. loadDeep also loads the resource's to-one
        // relations.
        if (id == null) return null;
        return daoSession
                .getResourceDao()
                .loadDeep(id);
    }

    /**
     * Method assembles filter to query conditions
     *
     * @param filter different properties of filter are added to query condition
     * @return list of assembled where conditions
     */
    private ArrayList<WhereCondition> assembleConditions(ReceiptFilter filter) {
        ArrayList<WhereCondition> list = new ArrayList<>();

        // A null filter yields no conditions, so callers query every receipt.
        if (filter == null) {
            return list;
        }

        if (filter.getId() != null) {
            list.add(ReceiptDao.Properties.Id.eq(filter.getId()));
        }

        if (filter.getIntegrationId() != null) {
            list.add(ReceiptDao.Properties.IntegrationId.eq(filter.getIntegrationId()));
        }

        if (filter.getLikeReceiptNumber() != null) {
            // This is a prefix match. Example: "12" matches "12", "123" and "12-4".
            list.add(ReceiptDao.Properties.ReceiptOrder.like(filter.getLikeReceiptNumber() + "%"));
        }

        if (filter.getJir() != null) {
            list.add(ReceiptDao.Properties.Jir.eq(filter.getJir()));
        }

        if (filter.getZk() != null) {
            list.add(ReceiptDao.Properties.Zk.eq(filter.getZk()));
        }

        if (filter.getReceiptStateIds() != null) {
            list.add(ReceiptDao.Properties.ReceiptStateId.in(Arrays.asList(filter.getReceiptStateIds())));
        }

        if (filter.getPosUserId() != null) {
            list.add(ReceiptDao.Properties.PosUserId.eq(filter.getPosUserId()));
        }

        // An empty id list is skipped, so it does not filter at all and is not an IN that matches
        // nothing.
        if (filter.getPaymentTypeIds() != null && !filter.getPaymentTypeIds().isEmpty()) {
            list.add(ReceiptDao.Properties.PaymentTypeId.in(filter.getPaymentTypeIds()));
        }

        if (filter.getCanceledByReceiptId() != null) {
            list.add(ReceiptDao.Properties.CanceledByReceiptId.eq(filter.getCanceledByReceiptId()));
        }

        if (filter.isSyncRequired() != null) {
            // The column is compared with the text TRUE or FALSE, so stored values must use
            // exactly those spellings.
            list.add(ReceiptDao.Properties.SyncRequired.eq(filter.isSyncRequired() ? "TRUE" : "FALSE"));
        }

        if (filter.getPartnerId() != null) {
            list.add(ReceiptDao.Properties.PartnerId.eq(filter.getPartnerId()));
        }

        if (filter.getStartDateTimeInclusive() != null) {
            // Together with the exclusive end, this forms a half-open range. A start at midnight
            // of one day and an end at midnight of the next covers exactly that day once.
            list.add(ReceiptDao.Properties.DateTime.ge(filter.getStartDateTimeInclusive()));
        }

        if (filter.getEndDateTimeExclusive() != null) {
            list.add(ReceiptDao.Properties.DateTime.lt(filter.getEndDateTimeExclusive()));
        }

        if (filter.getOrderLocationId() != null) {
            list.add(ReceiptDao.Properties.OrderLocationId.eq(filter.getOrderLocationId()));
        }

        // Only true adds a condition. False or null leaves receipts both with and without a table.
        if(filter.getIsReceiptWithTable() != null && filter.getIsReceiptWithTable()) {
            list.add(ReceiptDao.Properties.OrderLocationId.isNotNull());
        }

        // Only true adds a condition. False does not restrict the query to uncanceled receipts.
        if(filter.getIsCanceled() != null && filter.getIsCanceled()) {
            list.add(ReceiptDao.Properties.CanceledByReceiptId.isNotNull());
        }

        if (filter.getCorrectedByReceiptId() != null) {
            list.add(ReceiptDao.Properties.CorrectedByReceiptId.eq(filter.getCorrectedByReceiptId()));
        }

        if (filter.getDocumentTypes() != null) {
            list.add(ReceiptDao.Properties.DocumentType.in(filter.getDocumentTypes()));
        }

		if (filter.getAdditionalData() != null) {
			list.add(ReceiptDao.Properties.AdditionalData.eq(filter.getAdditionalData()));
		}

        // false selects totals below zero and true selects zero or more, so a receipt with total 0
        // counts as positive.
        if (filter.getIsPositiveAmount() != null && filter.getIsPositiveAmount() == false) {
            list.add(ReceiptDao.Properties.Total.lt(0d));
        }

        if (filter.getIsPositiveAmount() != null && filter.getIsPositiveAmount() == true) {
            list.add(ReceiptDao.Properties.Total.ge(0d));
        }

        return list;
    }

    /**
     * Method for joining related entities
     *
     * @param receiptList receipts whose related entities are loaded
     */
    private void warmUpRelatedEntities(List<Receipt> receiptList) {
        if (receiptList != null) {
            for (Receipt curr : receiptList) {
                warmUpRelatedEntities(curr);
            }
        }
    }

    /**
     * Method for joining related entities
     *
     * @param receipt receipt whose related entities are loaded
     */
    private void warmUpRelatedEntities(Receipt receipt) {
        // resetReceiptItemList drops the cached item list, so the next getReceiptItemList reads
        // the items from the database. Each item then receives its resource loaded with its
        // related entities. An item whose resource is missing keeps its current resource.
        if (receipt != null) {

            // Replace related receipt Items
            receipt.resetReceiptItemList();

            // For each receipt item load resource
            for (ReceiptItem receiptItem : receipt.getReceiptItemList()) {
                Resource resource = findResource(receiptItem.getResourceId());
                if (resource != null) {
                    receiptItem.setResource(resource);
                }
            }
        }
    }

    /**
     * Method for deleting all receipt payment based on its integration id
     *
     * @param receiptIntegrationId integration id of the receipt
     */
    private void deleteReceiptPaymentsForReceipt(String receiptIntegrationId) {
        DeleteQuery<Payment> deleteQuery = deletePaymentsForReceiptIntegrationId.forCurrentThread();
        deleteQuery.setParameter(0, receiptIntegrationId);
        // Rows are deleted in SQL without detaching them from the session's identity scope, so
        // Payment objects already loaded in the session are not detached by this call.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Method for saving Receipt and related entities
     *
     * @param entity       Receipt to be saved on to database
     * @param syncRequired signals that the entity needs to be synced
     * @return saved receipt
     */
    private Receipt saveOrUpdateFull(Receipt entity, boolean syncRequired) {
        try {
            SaveOrUpdateReceiptCallable callable = new SaveOrUpdateReceiptCallable(entity, syncRequired);
            // callInTxNoException rolls back on failure and rethrows as an unchecked exception.
            // Here that is logged and null is returned.
            return daoSession.callInTxNoException(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Method for saving Receipt without related entities
     *
     * @param entity       Receipt to be saved on to database
     * @param syncRequired signals that the entity needs to be synced
     * @return saved receipt
     */
    private Receipt saveOrUpdateHeadOnly(Receipt entity, boolean syncRequired) {
        // Items and payments are not written. A receipt with a null id is inserted and given a new
        // row.
        entity.setSyncRequired(syncRequired);
        daoSession
                .getReceiptDao()
                .insertOrReplace(entity);
        return entity;
    }

    /**
     * Inner class for handling saving Receipt into database
     */
    private class SaveOrUpdateReceiptCallable implements Callable<Receipt> {
        Receipt receipt;
        boolean syncRequired;

        /**
         * Inner class constructor
         *
         * @param entity       Receipt to be saved
         * @param syncRequired signals that the entity needs to be synced
         */
        private SaveOrUpdateReceiptCallable(Receipt entity, boolean syncRequired) {
            this.receipt = entity;
            this.syncRequired = syncRequired;
        }

        /**
         * Order matters here. Stale items are collected before insertOrReplace overwrites the
         * stored row, and every step runs inside the transaction opened by saveOrUpdateFull, so a
         * failure rolls all of it back.
         */
        @Override
        public Receipt call() throws SQLException {
            List<Long> itemDeleteList = new ArrayList<>();
            List<Payment> paymentList = new ArrayList<>();

            // Existing receipt: collect stored items that are no longer present
            if (receipt.getId() != null) {

                // Get receipts and its items from database
                Receipt dbReceipt = find(receipt.getId());

                // Check if receipt item wasn't deleted from other app instances (POS)
                try {
                    // A stored item is kept only when an in-memory item has the same non-null id.
                    // In-memory items with a null id never match. Example: stored ids 1, 2, 3 and
                    // in-memory ids 1, 3, null mean only 2 is marked for deletion.
                    for (ReceiptItem dbReceiptItem : dbReceipt.getReceiptItemList()) {
                        boolean found = false;
                        for (ReceiptItem receiptItem : receipt.getReceiptItemList()) {
                            if (dbReceiptItem != null
                                    && receiptItem != null
                                    && dbReceiptItem.getId() != null
                                    && receiptItem.getId() != null
                                    && dbReceiptItem.getId().equals(receiptItem.getId())) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            itemDeleteList.add(dbReceiptItem.getId());
                        }
                    }
                } catch (Exception e) {
                    // If the id is set but no row exists, find returns null and the loop throws.
                    // The exception is only logged, nothing is marked for deletion, and the save
                    // continues with that id.
                    e.printStackTrace();
                }

                // The payment list is read before the stored payments are removed: a receipt read
                // from the database loads it lazily, and after the delete it would load nothing.
                // That list is inserted again below, so payments left out of it are lost.
                receipt.getPaymentList();
                deleteReceiptPaymentsForReceipt(receipt.getIntegrationId());
            }

            // Save receipt
            receipt.setSyncRequired(syncRequired);
            // insertOrReplace returns the row id. Writing it back gives a new receipt its
            // generated id, which the items below use as their foreign key.
            long newReceiptId = daoSession
                    .getReceiptDao()
                    .insertOrReplace(receipt);
            receipt.setId(newReceiptId);

            // Delete items in case any items wasn't deleted (if updating from POS)
            for (Long itemId : itemDeleteList) {
                // Stale items are deleted only after the receipt row is written. They were
                // collected from the state read before the update.
                daoSession.getReceiptItemDao().deleteByKey(itemId);
            }

            // For each receiptItem save
            for (ReceiptItem receiptItem : receipt.getReceiptItemList()) {
                // The receipt id must be set before insert, otherwise the item is not found when
                // the receipt's item list is reloaded.
                receiptItem.setReceiptId(newReceiptId);
                receiptItem.setId(daoSession.getReceiptItemDao()
                        .insertOrReplace(receiptItem));
            }

            // For each payment save to database
            for (Payment payment : receipt.getPaymentList()) {
                // Payments are linked by integration id, not by receipt id, which is why
                // deleteReceiptPaymentsForReceipt deletes by the same key.
                payment.setReceiptIntegrationId(receipt.getIntegrationId());
                payment.setId(daoSession.getPaymentDao()
                        .insertOrReplace(payment));
                paymentList.add(payment);
            }
            // The list holds the same payment objects, now carrying the ids assigned on insert.
            receipt.setPaymentList(paymentList);

            return receipt;
        }
    }

    /**
     * Inner class for handling deletion of the receipts.
     */
    private class DeleteReceiptRunnable implements Runnable {
        Receipt[] receipts;

        /**
         * Inner class constructor
         *
         * @param objects list of objects that should be deleted from database
         */
        private DeleteReceiptRunnable(Receipt... objects) {
            receipts = objects;
        }

        @Override
        public void run() throws SQLException {

            // For each receipt delete its items, payments and the receipt itself
            if (receipts != null) {
                // Items and payments are deleted before the receipt row. A null element in the
                // array throws and rolls back the whole delete.
                for (Receipt receipt : receipts) {
                    for (ReceiptItem receiptItem : receipt.getReceiptItemList()) {
                        daoSession.getReceiptItemDao().delete(receiptItem);
                    }

                    deleteReceiptPaymentsForReceipt(receipt.getIntegrationId());
                    daoSession.getReceiptDao().delete(receipt);

                }
            }
        }
    }
}
