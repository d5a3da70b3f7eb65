/*
 * Runs ReceiptRepository under Robolectric against a new in-memory SQLite database for each test.
 * setUp creates the tables and a session with no identity cache. Tests store receipts through
 * saveOrUpdate. Checks then go either through the repository's finders and counters or straight to
 * the session's DAOs. saveThreeReceipts seeds three receipts, one day apart, for the filter,
 * paging and count tests.
 */
package hr.fenmera.adeoposlib.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import hr.fenmera.adeoposlib.dao.generated.DaoMaster;
import hr.fenmera.adeoposlib.dao.generated.DaoSession;
import hr.fenmera.adeoposlib.dao.generated.MeasurementUnit;
import hr.fenmera.adeoposlib.dao.generated.Payment;
import hr.fenmera.adeoposlib.dao.generated.Receipt;
import hr.fenmera.adeoposlib.dao.generated.ReceiptDao;
import hr.fenmera.adeoposlib.dao.generated.ReceiptItem;
import hr.fenmera.adeoposlib.dao.generated.Resource;
import hr.fenmera.adeoposlib.repository.filter.QueryOrder;
import hr.fenmera.adeoposlib.repository.filter.ReceiptFilter;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiptRepositoryTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private SQLiteDatabase db;
    private DaoSession session;
    private ReceiptRepository repository;

    @Before
    public void setUp() {
        // create(null) opens an in-memory database, so every test starts empty and tearDown
        // discards it.
        db = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(db, false);
        // With no entity cache, each find builds new objects from the rows, so the tests see what
        // was really stored.
        session = new DaoMaster(db).newSession(IdentityScopeType.None);
        repository = new ReceiptRepository(session);
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static Receipt receipt(String integrationId, Date dateTime) {
        Receipt receipt = new Receipt();
        receipt.setIntegrationId(integrationId);
        receipt.setDateTime(dateTime);
        receipt.setReceiptItemList(new ArrayList<ReceiptItem>());
        receipt.setPaymentList(new ArrayList<Payment>());
        return receipt;
    }

    private static ReceiptItem item(Long resourceId, String taxes) {
        // Only the resource id and the taxes text vary. Every item carries 3, 4, 5 and 6 after the
        // resource id, and the count test finds items by measurement unit 3, VAT tax 4 and
        // consumption tax 5.
        return new ReceiptItem(null, null, resourceId, 3L, 4L, 5L, 6L, taxes);
    }

    private Receipt save(Receipt receipt, boolean syncRequired) {
        // Passes false as the third argument, which is the save that writes items and payments
        // too. The R2 save that passes true stores only the receipt row.
        Receipt saved = repository.saveOrUpdate(receipt, syncRequired, false);
        assertNotNull(saved);
        return saved;
    }

    private static List<String> ids(List<Receipt> receipts) {
        List<String> ids = new ArrayList<>();
        for (Receipt receipt : receipts) {
            ids.add(receipt.getIntegrationId());
        }
        return ids;
    }

    @Test
    public void fullSaveWritesItemsAndPaymentsAndDropsRemovedItems() {
        Receipt receipt = receipt("R1", new Date());
        receipt.getReceiptItemList().add(item(null, "PDV25"));
        receipt.getReceiptItemList().add(item(null, "PDV13"));
        receipt.getPaymentList().add(new Payment(null, null, "CASH"));
        // The first save stores both items and the payment, and links the payment to the receipt
        // by its integration id, R1.
        save(receipt, true);
        assertEquals(2, session.getReceiptItemDao().count());
        assertEquals("R1", session.getPaymentDao().loadAll().get(0).getReceiptIntegrationId());

        // The save writes the generated ids back into the item objects, so the id can be read from
        // the list afterwards.
        Long keptId = receipt.getReceiptItemList().get(0).getId();
        receipt.getReceiptItemList().remove(1);
        // Saving again after removing the second item must delete that row and keep the first one
        // with the same id. The payment must be replaced, not stored a second time.
        save(receipt, true);
        List<ReceiptItem> stored = session.getReceiptItemDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(keptId, stored.get(0).getId());
        assertEquals(1, session.getPaymentDao().count());

        Receipt head = receipt("R2", new Date());
        head.getReceiptItemList().add(item(null, null));
        head.getPaymentList().add(new Payment(null, null, "CASH"));
        // R2 gets an id and a false sync flag, while the item and payment counts stay at one.
        assertNotNull(repository.saveOrUpdate(head, false, true).getId());
        assertEquals(Boolean.FALSE, repository.find("R2").getSyncRequired());
        assertEquals(1, session.getReceiptItemDao().count());
        assertEquals(1, session.getPaymentDao().count());
    }

    @Test
    public void savingAReceiptReadBackKeepsItsPayments() {
        Receipt receipt = receipt("R1", new Date());
        receipt.getPaymentList().add(new Payment(null, null, "CASH"));
        long id = save(receipt, true).getId();

        // This is a fresh copy, because the session has no identity cache; saving it again must
        // not duplicate its loaded payment.
        Receipt read = repository.find(id);
        read.setJir("jir-1");
        save(read, false);

        assertEquals(1, session.getPaymentDao().count());
        assertEquals("jir-1", repository.find(id).getJir());
        assertEquals(1, repository.find(id).getPaymentList().size());
    }

    @Test
    public void findLoadsItemsWithTheirResources() {
        session.getMeasurementUnitDao().insert(new MeasurementUnit(7L));
        session.getResourceDao().insert(new Resource(9L, 7L));
        Receipt receipt = receipt("R1", new Date());
        receipt.getReceiptItemList().add(item(9L, null));
        long id = save(receipt, true).getId();

        // Both lookups, by id and by integration id, must load the items with their resource and
        // the resource's measurement unit.
        for (Receipt found : Arrays.asList(repository.find(id), repository.find("R1"))) {
            Resource resource = found.getReceiptItemList().get(0).getResource();
            assertEquals(Long.valueOf(9), resource.getId());
            assertEquals(Long.valueOf(7), resource.getMeasurementUnit().getId());
        }
        assertNull(repository.find(id + 1));
        assertNull(repository.find("unknown"));
    }

    /**
     * A: user 1, type 10, total 50, "12-4", synced; B: user 1, type 20, total -5, "123", not
     * synced; C: user 2, type 10, total 0, "13", synced. One day apart, in that order.
     */
    private Date saveThreeReceipts() {
        Date start = new Date(1767225600000L);
        // Columns: integration id, user, payment type, total, order text, sync flag, state id,
        // document type. A has state 1 and INVOICE, B has state 2 and RECEIPT, and C has state 1
        // and RECEIPT.
        Object[][] rows = { { "A", 1L, 10L, 50d, "12-4", true, 1L, "INVOICE" }, { "B", 1L, 20L, -5d, "123", false, 2L, "RECEIPT" },
                { "C", 2L, 10L, 0d, "13", true, 1L, "RECEIPT" } };
        for (int i = 0; i < rows.length; i++) {
            Receipt receipt = receipt((String) rows[i][0], new Date(start.getTime() + i * DAY));
            receipt.setPosUserId((Long) rows[i][1]);
            receipt.setPaymentTypeId((Long) rows[i][2]);
            receipt.setTotal((Double) rows[i][3]);
            receipt.setReceiptOrder((String) rows[i][4]);
            receipt.setReceiptStateId((Long) rows[i][6]);
            receipt.setDocumentType((String) rows[i][7]);
            save(receipt, (Boolean) rows[i][5]);
        }
        return start;
    }

    @Test
    public void findByFilterJoinsConditions() {
        Date start = saveThreeReceipts();
        ReceiptFilter filter = new ReceiptFilter();
        filter.setPosUserId(1L);
        filter.setPaymentTypeIds(Collections.singletonList(10L));
        // User 1 AND payment type 10 leaves only A: B fails the type and C fails the user.
        assertEquals(Arrays.asList("A"), ids(repository.find(filter)));

        filter = new ReceiptFilter();
        filter.setSyncRequired(false);
        assertEquals(Arrays.asList("B"), ids(repository.find(filter)));
        filter.setSyncRequired(true);
        assertEquals(Arrays.asList("A", "C"), ids(repository.find(filter)));

        filter = new ReceiptFilter();
        filter.setStartDateTimeInclusive(new Date(start.getTime() + DAY));
        filter.setEndDateTimeExclusive(new Date(start.getTime() + 2 * DAY));
        // The range from start plus one day up to, but not including, start plus two days holds
        // only B; C sits exactly on the exclusive end.
        assertEquals(Arrays.asList("B"), ids(repository.find(filter)));

        filter = new ReceiptFilter();
        filter.setIsPositiveAmount(false);
        assertEquals(Arrays.asList("B"), ids(repository.find(filter)));
        filter.setIsPositiveAmount(true);
        // Zero counts as positive: C with total 0 is found together with A, and B with -5 is found
        // only by false.
        assertEquals(Arrays.asList("A", "C"), ids(repository.find(filter)));

        filter = new ReceiptFilter();
        filter.setLikeReceiptNumber("12");
        // 12 matches 12-4 and 123 but not 13. The third argument true puts the later receipt
        // first, so B comes before A.
        assertEquals(Arrays.asList("B", "A"), ids(repository.find(filter, null, true)));

        filter = new ReceiptFilter();
        filter.setReceiptStateIds(new Long[] { 1L });
        filter.setDocumentTypes(Collections.singletonList("RECEIPT"));
        // State 1 matches A and C and RECEIPT matches B and C, so both together leave only C.
        assertEquals(Arrays.asList("C"), ids(repository.find(filter)));

        filter = new ReceiptFilter();
        filter.setPaymentTypeIds(new ArrayList<Long>());
        // An empty payment type list adds no condition, so all three receipts match. The second
        // argument limits the count, and true or false orders from the latest or from the
        // earliest: C and B, then A alone.
        assertEquals(Arrays.asList("C", "B"), ids(repository.find(filter, 2, true)));
        assertEquals(Arrays.asList("A"), ids(repository.find(filter, 1, false)));
    }

    @Test
    public void pageFollowsOffsetLimitAndOrder() {
        saveThreeReceipts();
        // No filter. By total descending the order is A 50, C 0, B -5, so offset 1 with limit 1
        // gives C; ascending with offset 0 and limit 2 gives B and C.
        assertEquals(Arrays.asList("C"), ids(repository.find(null, 1, 1, new QueryOrder(ReceiptDao.Properties.Total, true))));
        assertEquals(Arrays.asList("B", "C"), ids(repository.find(null, 0, 2, new QueryOrder(ReceiptDao.Properties.Total, false))));
    }

    @Test
    public void countAllAndByFilter() {
        saveThreeReceipts();
        ReceiptFilter filter = new ReceiptFilter();
        filter.setPosUserId(1L);
        assertEquals(3, repository.count());
        // count takes the same filter as find: user 1 has A and B, and adding payment type 20
        // leaves only B.
        assertEquals(2, repository.count(filter));
        filter.setPaymentTypeIds(Collections.singletonList(20L));
        assertEquals(1, repository.count(filter));
    }

    @Test
    public void deleteRemovesReceiptsWithItemsAndPayments() {
        Receipt first = receipt("R1", new Date());
        first.getReceiptItemList().add(item(null, null));
        first.getPaymentList().add(new Payment(null, null, "CASH"));
        Receipt second = receipt("R2", new Date());
        second.getReceiptItemList().add(item(null, null));
        second.getPaymentList().add(new Payment(null, null, "CARD"));
        save(first, true);
        save(second, true);

        // Deleting R1 must take its item and payment rows with it and leave R2's rows in place.
        repository.delete(repository.find("R1"));

        assertEquals(Arrays.asList("R2"), ids(session.getReceiptDao().loadAll()));
        assertEquals(1, session.getReceiptItemDao().count());
        assertEquals("R2", session.getPaymentDao().loadAll().get(0).getReceiptIntegrationId());
    }

    @Test
    public void findReceiptsLinkedToAnother() {
        Receipt canceled = receipt("CANCELED", new Date());
        canceled.setCanceledByReceiptId(100L);
        canceled.setCorrectedByReceiptId(200L);
        Receipt referenced = receipt("REFERENCED", new Date());
        referenced.setReferencedByReceiptId(100L);
        // REFERENCED also has canceled-by 100, so the list finder must return both receipts in
        // save order, while each single finder matches only its own field.
        referenced.setCanceledByReceiptId(100L);
        save(canceled, true);
        save(referenced, true);

        assertEquals("CANCELED", repository.findByCorrectedByReceiptId(200L).getIntegrationId());
        assertEquals("REFERENCED", repository.findByReferencedByReceiptId(100L).getIntegrationId());
        assertEquals(Arrays.asList("CANCELED", "REFERENCED"), ids(repository.findReceiptsByCanceledByReceiptId(100L)));
        assertNull(repository.findByCanceledByReceiptId(300L));
    }

    @Test
    public void countItemsAndReceiptsByReference() {
        Receipt receipt = receipt("R1", new Date());
        receipt.setPaymentTypeId(10L);
        // The taxes text holds two codes. The text search must find PNP3 inside it, and PDV5 on
        // the other item must not match.
        receipt.getReceiptItemList().add(item(9L, "PDV25;PNP3"));
        receipt.getReceiptItemList().add(item(8L, "PDV5"));
        save(receipt, true);

        // Both items carry the helper's fixed 3, 4 and 5, so these counts are 2, and searching for
        // other tax 5 finds none.
        assertEquals(2, repository.countReceiptItemsWithMeasurementUnit(3L));
        assertEquals(2, repository.countReceiptItemsWithVatTax(4L));
        assertEquals(2, repository.countReceiptItemsWithConsumptionTax(5L));
        assertEquals(0, repository.countReceiptItemsWithOtherTax(5L));
        assertEquals(1, repository.countReceiptItemsWithResource(9L));
        assertEquals(1, repository.countReceiptItemsWithTaxInTaxesField("PNP3"));
        // Payment type counts go by receipts, not items: one receipt has type 10 and none has 20.
        assertEquals(1, repository.countReceiptsWithPaymentType(10L));
        assertEquals(0, repository.countReceiptsWithPaymentType(20L));
    }

    @Test
    public void updateReceiptSyncFlagStoresTheFlag() {
        long id = save(receipt("R1", new Date()), true).getId();
        repository.updateReceiptSyncFlag(id, false);
        // The flag must reach the row: both a fresh find and the sync filter see false.
        assertFalse(repository.find(id).getSyncRequired());
        ReceiptFilter filter = new ReceiptFilter();
        filter.setSyncRequired(false);
        assertEquals(1, repository.count(filter));
    }

    @Test
    public void findLastReceiptWithOrderNumber() {
        ZoneId zone = ZoneId.systemDefault();
        // The bounds are computed in the default zone from the current clock, the same way
        // DateTimeUtil builds its local month and year starts.
        LocalDate today = LocalDate.now();
        Date yearStart = Date.from(today.withDayOfYear(1).atStartOfDay(zone).toInstant());
        Date monthStart = Date.from(today.withDayOfMonth(1).atStartOfDay(zone).toInstant());
        // LAST_YEAR and LAST_MONTH sit one millisecond before the year and month starts, and
        // MONTH_START sits exactly on the month start. NOW is at the current time, and NO_ORDER is
        // a day ahead with no order number.
        Object[][] rows = { { "LAST_YEAR", "9", new Date(yearStart.getTime() - 1) }, { "LAST_MONTH", "4", new Date(monthStart.getTime() - 1) },
                { "MONTH_START", "3", monthStart }, { "NOW", "1", new Date() }, { "NO_ORDER", null, new Date(System.currentTimeMillis() + DAY) } };
        for (Object[] row : rows) {
            Receipt receipt = receipt((String) row[0], (Date) row[2]);
            receipt.setReceiptOrder((String) row[1]);
            save(receipt, true);
        }

        // The month finder must pick MONTH_START with order 3 over the later NOW with order 1. So
        // within the period the highest order number wins, and the month start is inclusive.
        assertEquals("MONTH_START", repository.findLastCurrentMonthReceiptWithOrderNumber().getIntegrationId());
        // In January the year and month starts coincide and LAST_MONTH falls in the previous year,
        // so MONTH_START wins. Otherwise LAST_MONTH's order 4 is the highest in the year.
        assertEquals(yearStart.equals(monthStart) ? "MONTH_START" : "LAST_MONTH",
                repository.findLastCurrentYearReceiptWithOrderNumber().getIntegrationId());
        // The unbounded finder expects NOW, not LAST_YEAR with order 9. It skips NO_ORDER even
        // though it is the latest, because its order is null.
        assertEquals("NOW", repository.findLastReceiptWithOrderNumber().getIntegrationId());
    }

    @Test
    public void findLastReceiptWithTerminalTransaction() {
        // Seven terminal finders, paired by position with the seven object types below; with no
        // receipts, each must return null.
        List<Function<ReceiptRepository, Receipt>> finders = Arrays.asList(ReceiptRepository::findLastReceiptWithMyPosTx,
                ReceiptRepository::findLastReceiptWithUniposTx, ReceiptRepository::findLastReceiptWithPaytenTx,
                ReceiptRepository::findLastReceiptWithWorldlineTx, ReceiptRepository::findLastReceiptWithAphroditeTx,
                ReceiptRepository::findLastReceiptWithSevenPayTx, ReceiptRepository::findLastReceiptWithPrintecXPosTx);
        String[] objectTypes = { "POS_SCHEMA_MYPOS_INTEGRATED_REFUND_V1", "POS_SCHEMA_UNIPOS_INTEGRATED_VOID_V1",
                "POS_SCHEMA_PAYTEN_SALE_V1", "POS_SCHEMA_WORLDLINE_REFUND_V1", "POS_SCHEMA_APHRODITE_VOID_V1",
                "POS_SCHEMA_SEVEN_PAY_SALE_V1", "POS_SCHEMA_X_POS_CANCEL_REFUND_V1" };
        for (Function<ReceiptRepository, Receipt> finder : finders) {
            assertNull(finder.apply(repository));
        }
        Receipt older = receipt("OLDER", new Date());
        // OLDER is saved first with an object type that shares the first finder's prefix, so that
        // finder must return the later receipt instead.
        older.getPaymentList().add(new Payment(null, null, "POS_SCHEMA_MYPOS_INTEGRATED_PAYMENT_V1"));
        save(older, true);
        for (String objectType : objectTypes) {
            // The integration id is the object type itself, so a found receipt shows which type
            // matched; the CASH payment beside it shows that a mixed receipt is still found.
            Receipt receipt = receipt(objectType, new Date());
            receipt.getPaymentList().add(new Payment(null, null, objectType));
            receipt.getPaymentList().add(new Payment(null, null, "CASH"));
            save(receipt, true);
        }
        for (int i = 0; i < objectTypes.length; i++) {
            Receipt found = finders.get(i).apply(repository);
            assertEquals(objectTypes[i], found.getIntegrationId());
            // The receipts were saved with no items, so the found one must come back with an empty
            // item list, not null.
            assertTrue(found.getReceiptItemList().isEmpty());
        }
    }
}
