/*
 * Inserts rows into eleven SQLite tables through one Room insertion adapter, with an integer
 * selector fixed at construction that picks both the SQL text and the matching binding code.
 * Room's EntityInsertionAdapter asks createQuery for the SQL to compile a reusable statement, then
 * calls bind for each entity before running it. Because of that, the two switches must stay
 * aligned case by case: one selector value has to name the same table, column list and bind order
 * in both. Values 0 through 10 each have their own case, and every other value, negative or
 * larger, falls to the ticket insert. Callers must pass only entities of the class the selector
 * expects, because bind casts without checking.
 */
package app.data.local;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.parking.BniInitializationEntity;
import app.parking.NetSales;
import app.parking.OnStreetActivityEntity;
import app.parking.OnStreetActivityPaymentEntity;
import app.parking.ParkingSlipEntity;
import app.parking.ParkingSlipPaymentEntity;
import app.parking.ReportEntity;
import app.parking.ReservationsEntity;
import app.parking.TicketEntity;
import onstreet.activity.OnStreetActivityPaymentRequestEntity;
import onstreet.activity.OnStreetActivityRequestEntity;

/**
 * The generic parameter is Object, so the compiler cannot check that an entity matches the
 * selector; that check happens only at the cast inside bind. A caller that needs several tables
 * uses one instance per selector value.
 */
public final class MultiEntityInsertAdapter
    extends EntityInsertionAdapter<Object> {
  // Selects which entity type and table this adapter inserts.
  public final int $switching_field;

  /**
   * Stores the selector that both createQuery and bind switch on. It is final, so an instance
   * never changes which table it writes, and the statement Room compiles from createQuery stays
   * valid for every later bind. The value is not range-checked: anything outside 0 to 10 selects
   * the ticket insert.
   */
  public MultiEntityInsertAdapter(@NonNull RoomDatabase database, int switching_field) {
    super(database);
    this.$switching_field = switching_field;
  }

  /**
   * Returns the SQL for the selector. In each string the placeholder count equals the column
   * count, and bind fills positions 1..n in the order of the column list. Adding, removing or
   * reordering a column therefore needs the same change in the matching bind case. Every statement
   * except case 9 uses INSERT OR REPLACE, which on a primary-key or unique conflict deletes the
   * old row and inserts the new one instead of failing.
   */
  @Override
  @NonNull
  public final String createQuery() {
    // This reads the same selector that bind switches on, so an instance's SQL and its binding
    // always come from the same case number.
    switch ($switching_field) {
      // nullif(?, 0) turns a bound id of 0 into NULL. If id is the table's INTEGER PRIMARY KEY,
      // SQLite then assigns a fresh rowid, so new entities can carry id 0 while a nonzero id
      // replaces its row. For example, id 0 adds a row and id 12 overwrites row 12.
      case 0:
        return "INSERT OR REPLACE INTO `bni_initialization` (`id`,`married_code`,`created_at`) VALUES (nullif(?, 0),?,?)";
      // Here the id placeholder is a plain ?, so an id of 0 is written as the value 0 rather than
      // NULL and is never turned into a generated key.
      case 1:
        return "INSERT OR REPLACE INTO `net_sales` (`id`,`net_sales`) VALUES (?,?)";
      // This has 29 columns and 29 placeholders. Bind case 2 fills them in this order, and only
      // location_zone_id can receive NULL there.
      case 2:
        return "INSERT OR REPLACE INTO `onstreet_activity` (`id`,`activity_id`,`created_at`,`updated_at`,`deleted_at`,`creator_core_user_id`,`update_core_user_id`,`checkin_time`,`checkout_time`,`duration`,`duration_in_minutes`,`location_id`,`location_name`,`parking_fee`,`onstreet_ticket_number`,`onstreet_ticket_status`,`onstreet_ticket_type`,`vehicle_type`,`vehicle_plate_number`,`vehicle_plate_number_image`,`applied_discount_amount`,`sub_total_charge`,`mdr_fee`,`convenience_fee`,`slot_number`,`synchronized_at`,`total_parking_fee`,`location_zone_id`,`payments_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // This has 38 columns. The last two, payment_token and payment_customer_type, are what set
      // this statement apart from the 36-column request statement in case 4.
      case 3:
        return "INSERT OR REPLACE INTO `onstreet_activity_payment` (`id`,`amount`,`applied_discount_amount`,`convenience_fee`,`coupon_category`,`coupon_code`,`coupon_id`,`coupon_source`,`created_at`,`deleted_at`,`updated_at`,`discount_amount`,`discount_type`,`identifier`,`checkin_time`,`checkout_time`,`log`,`mdr_fee`,`mid`,`tid`,`transaction_type`,`status_message`,`onstreet_ticket_number`,`payment_status`,`payment_method`,`payment_method_type`,`reference_number`,`internal_device_id`,`card_number`,`sub_amount`,`total_amount`,`latitude`,`longitude`,`location_zone_id`,`creator_core_user_id`,`settlement_type`,`payment_token`,`payment_customer_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // These are the same first 36 columns as case 3, in the same order, without payment_token
      // and payment_customer_type.
      case 4:
        return "INSERT OR REPLACE INTO `onstreet_activity_payment_request` (`id`,`amount`,`applied_discount_amount`,`convenience_fee`,`coupon_category`,`coupon_code`,`coupon_id`,`coupon_source`,`created_at`,`deleted_at`,`updated_at`,`discount_amount`,`discount_type`,`identifier`,`checkin_time`,`checkout_time`,`log`,`mdr_fee`,`mid`,`tid`,`transaction_type`,`status_message`,`onstreet_ticket_number`,`payment_status`,`payment_method`,`payment_method_type`,`reference_number`,`internal_device_id`,`card_number`,`sub_amount`,`total_amount`,`latitude`,`longitude`,`location_zone_id`,`creator_core_user_id`,`settlement_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // The column list matches case 2 exactly and only the table name differs, so bind case 5
      // repeats case 2 with another entity class.
      case 5:
        return "INSERT OR REPLACE INTO `onstreet_activity_request` (`id`,`activity_id`,`created_at`,`updated_at`,`deleted_at`,`creator_core_user_id`,`update_core_user_id`,`checkin_time`,`checkout_time`,`duration`,`duration_in_minutes`,`location_id`,`location_name`,`parking_fee`,`onstreet_ticket_number`,`onstreet_ticket_status`,`onstreet_ticket_type`,`vehicle_type`,`vehicle_plate_number`,`vehicle_plate_number_image`,`applied_discount_amount`,`sub_total_charge`,`mdr_fee`,`convenience_fee`,`slot_number`,`synchronized_at`,`total_parking_fee`,`location_zone_id`,`payments_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // This has 40 columns. digital_ticket receives 1 or 0 from bind case 6, because SQLite has
      // no boolean storage class.
      case 6:
        return "INSERT OR REPLACE INTO `parking_slip` (`id`,`agent_uuid`,`applied_discount_amount`,`card_number`,`checkin_time`,`checkout_time`,`core_user_id`,`created_at`,`deleted_at`,`digital_ticket`,`duration`,`duration_in_minutes`,`entry_location_gate_id`,`entry_photo`,`entry_photos`,`exit_location_gate_id`,`exit_photo`,`exit_photos`,`grace_period_entry`,`grace_period_pay`,`link_parking_slip_id`,`location_id`,`location_price`,`location_zone_id`,`membership_id`,`membership_product_type`,`parking_fee`,`parking_slip_number`,`parking_slip_status`,`parking_slip_type`,`qiqo_identifier`,`reference_ticket_id`,`remaining_grace_period_entry`,`shift_id`,`updated_at`,`vehicle_plate_number`,`vehicle_type`,`verified_by`,`verified_date`,`zone_history`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // This has 30 columns. The location column in this table is named `locationId`, not
      // location_id, and use_points receives 1, 0 or NULL from bind case 7.
      case 7:
        return "INSERT OR REPLACE INTO `parking_slip_payment` (`id`,`amount`,`applied_discount_amount`,`convenience_fee`,`coupon_category`,`coupon_code`,`coupon_id`,`coupon_source`,`created_at`,`deleted_at`,`discount_amount`,`discount_type`,`identifier`,`locationId`,`log`,`lost_ticket_fee`,`mdr_fee`,`mid`,`overnight_fee`,`selvinor_reference_number`,`parking_slip_number`,`parking_slip_payment_status`,`payment_method`,`payment_method_type`,`reference_number`,`sub_amount`,`tid`,`total_amount`,`updated_at`,`use_points`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // This report insert replaces on conflict and shares its binding code exactly with case 9.
      case 8:
        return "INSERT OR REPLACE INTO `report` (`id`,`report_id`,`created_at`,`updated_at`,`deleted_at`,`location_id`,`location_name`,`created_by`,`plate_number`,`date_reported`,`slot_number`,`category`,`details`,`images_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // The columns and binding match case 8, but the conflict clause is OR ABORT. A conflicting
      // row is left in place and the statement fails with a constraint error, which reaches the
      // caller as an exception instead of a silent replace.
      case 9:
        return "INSERT OR ABORT INTO `report` (`id`,`report_id`,`created_at`,`updated_at`,`deleted_at`,`location_id`,`location_name`,`created_by`,`plate_number`,`date_reported`,`slot_number`,`category`,`details`,`images_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // This has seven columns with a plain ? for id, so the id is always taken from the entity as
      // given and 0 is stored as 0.
      case 10:
        return "INSERT OR REPLACE INTO `reservations` (`id`,`location_name`,`plate_number`,`vehicle_type`,`checkin_time`,`checkout_time`,`reservation_status`) VALUES (?,?,?,?,?,?,?)";
      // This case is reached for every selector other than 0 to 10. The key column is local_id,
      // still wrapped in nullif, so a localId of 0 gives a generated key when local_id is the
      // integer primary key. It has 27 columns.
      default:
        return "INSERT OR REPLACE INTO `ticket` (`local_id`,`remote_id`,`status`,`created_at`,`deleted_at`,`updated_at`,`account_id`,`officer_id`,`checkin_time`,`checkout_time`,`grace_period`,`location_gate`,`location_id`,`parking_fee`,`parking_location`,`reservation_id`,`ticket_number`,`ticket_status`,`payment_status`,`vehicle_plate_number`,`vehicle_type`,`total_parking_fee`,`price_rule`,`overnight_fee`,`max_daily_price`,`payment_method`,`payment_ref_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
  }

  /**
   * Casts entity to the class for the selector and binds its fields by 1-based index; a mismatched
   * entity type throws ClassCastException before anything is bound. Fields wrapped in a null test
   * write SQL NULL for a Java null. Fields bound with bindString or bindLong without a test are
   * read as non-null, and this method does not turn a null in them into SQL NULL.
   */
  @Override
  public final void bind(@NonNull SupportSQLiteStatement statement, Object entity) {
    // Each case declares its own castedEntity inside braces, so the same name can hold a different
    // type per case, and each ends in break so control never falls into the next table's binding.
    switch ($switching_field) {
      case 0: {
        final BniInitializationEntity castedEntity = (BniInitializationEntity) entity;
        // Index 1 feeds nullif(?, 0), so an entity whose id is still 0 asks SQLite for a new key
        // instead of storing 0.
        statement.bindLong(1, castedEntity.id);
        statement.bindString(2, castedEntity.marriedCode);
        statement.bindString(3, castedEntity.createdAt);
        break;
      }
      case 1: {
        final NetSales castedEntity = (NetSales) entity;
        // This id goes to a plain placeholder, so whatever the entity holds, 0 included, becomes
        // the stored key value.
        statement.bindLong(1, castedEntity.id);
        statement.bindLong(2, castedEntity.amount);
        break;
      }
      case 2: {
        // Every field except locationZoneId is bound without a null test, including deletedAt and
        // synchronizedAt. A null in any of those text fields is not mapped to SQL NULL here.
        final OnStreetActivityEntity castedEntity = (OnStreetActivityEntity) entity;
        statement.bindLong(1, castedEntity.id);
        statement.bindLong(2, castedEntity.activityId);
        statement.bindString(3, castedEntity.createdAt);
        statement.bindString(4, castedEntity.updatedAt);
        statement.bindString(5, castedEntity.deletedAt);
        statement.bindLong(6, castedEntity.creatorCoreUserId);
        // updatorCoreUserId fills update_core_user_id. The link is purely by position (index 7),
        // so the column order in createQuery, not the field name, decides where each value lands.
        statement.bindLong(7, castedEntity.updatorCoreUserId);
        statement.bindString(8, castedEntity.checkinTime);
        statement.bindString(9, castedEntity.checkoutTime);
        statement.bindString(10, castedEntity.duration);
        statement.bindLong(11, castedEntity.durationInMinutes);
        statement.bindLong(12, castedEntity.locationId);
        statement.bindString(13, castedEntity.locationName);
        statement.bindLong(14, castedEntity.parkingFee);
        statement.bindString(15, castedEntity.onStreetTicketNumber);
        statement.bindString(16, castedEntity.onStreetTicketStatus);
        statement.bindString(17, castedEntity.onStreetTicketType);
        statement.bindString(18, castedEntity.vehicleType);
        statement.bindString(19, castedEntity.vehiclePlateNumber);
        statement.bindString(20, castedEntity.vehiclePlateNumberImage);
        statement.bindLong(21, castedEntity.appliedDiscountAmount);
        statement.bindLong(22, castedEntity.subTotalCharge);
        statement.bindLong(23, castedEntity.mdrFee);
        statement.bindLong(24, castedEntity.convenienceFee);
        statement.bindString(25, castedEntity.slotNumber);
        statement.bindString(26, castedEntity.synchronizedAt);
        statement.bindLong(27, castedEntity.totalParkingFee);
        // locationZoneId is a nullable reference here. A null becomes SQL NULL at index 28, and
        // any other value is unboxed into bindLong.
        if (castedEntity.locationZoneId == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, castedEntity.locationZoneId);
        }
        // paymentsJson is bound as one text value, so whatever structure it holds is stored as a
        // single string in payments_json and not examined here.
        statement.bindString(29, castedEntity.paymentsJson);
        break;
      }
      case 3: {
        // The nullable fields follow the null-test pattern. The money amounts (amount,
        // appliedDiscountAmount, convenienceFee, discountAmount, mdrFee, subAmount, totalAmount)
        // are bound directly as integers.
        final OnStreetActivityPaymentEntity castedEntity = (OnStreetActivityPaymentEntity) entity;
        statement.bindLong(1, castedEntity.id);
        statement.bindLong(2, castedEntity.amount);
        statement.bindLong(3, castedEntity.appliedDiscountAmount);
        statement.bindLong(4, castedEntity.convenienceFee);
        if (castedEntity.couponCategory == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, castedEntity.couponCategory);
        }
        if (castedEntity.couponCode == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, castedEntity.couponCode);
        }
        if (castedEntity.couponId == null) {
          statement.bindNull(7);
        } else {
          // couponId goes in as an integer in this table, while parking_slip_payment (case 7)
          // binds its couponId as text.
          statement.bindLong(7, castedEntity.couponId);
        }
        if (castedEntity.couponSource == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, castedEntity.couponSource);
        }
        if (castedEntity.createdAt == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, castedEntity.createdAt);
        }
        if (castedEntity.deletedAt == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, castedEntity.deletedAt);
        }
        if (castedEntity.updatedAt == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, castedEntity.updatedAt);
        }
        statement.bindLong(12, castedEntity.discountAmount);
        if (castedEntity.discountType == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, castedEntity.discountType);
        }
        if (castedEntity.identifier == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, castedEntity.identifier);
        }
        if (castedEntity.checkinTime == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, castedEntity.checkinTime);
        }
        if (castedEntity.checkoutTime == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, castedEntity.checkoutTime);
        }
        if (castedEntity.log == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, castedEntity.log);
        }
        statement.bindLong(18, castedEntity.mdrFee);
        if (castedEntity.mid == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, castedEntity.mid);
        }
        if (castedEntity.tid == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, castedEntity.tid);
        }
        if (castedEntity.transactionType == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, castedEntity.transactionType);
        }
        if (castedEntity.statusMessage == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, castedEntity.statusMessage);
        }
        // ticketNumber lands in onstreet_ticket_number at index 23 purely by position, and
        // refNumber at index 27 fills reference_number the same way.
        if (castedEntity.ticketNumber == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, castedEntity.ticketNumber);
        }
        if (castedEntity.paymentStatus == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, castedEntity.paymentStatus);
        }
        if (castedEntity.paymentMethod == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, castedEntity.paymentMethod);
        }
        if (castedEntity.paymentMethodType == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, castedEntity.paymentMethodType);
        }
        if (castedEntity.refNumber == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, castedEntity.refNumber);
        }
        if (castedEntity.internalDeviceId == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, castedEntity.internalDeviceId);
        }
        if (castedEntity.cardNumber == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, castedEntity.cardNumber);
        }
        statement.bindLong(30, castedEntity.subAmount);
        statement.bindLong(31, castedEntity.totalAmount);
        // Coordinates are bound with bindDouble, so they are stored as REAL values. A null
        // latitude or longitude stays NULL rather than becoming 0.0.
        if (castedEntity.latitude == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, castedEntity.latitude);
        }
        if (castedEntity.longitude == null) {
          statement.bindNull(33);
        } else {
          statement.bindDouble(33, castedEntity.longitude);
        }
        if (castedEntity.locationZoneId == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, castedEntity.locationZoneId);
        }
        if (castedEntity.creatorCoreUserId == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, castedEntity.creatorCoreUserId);
        }
        if (castedEntity.settlementType == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, castedEntity.settlementType);
        }
        // Indexes 37 and 38 are bound only in this case. Case 4 stops at 36, which matches its
        // shorter column list.
        if (castedEntity.paymentToken == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, castedEntity.paymentToken);
        }
        if (castedEntity.paymentCustomerType == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, castedEntity.paymentCustomerType);
        }
        break;
      }
      case 4: {
        // This binds indexes 1 to 36 exactly as case 3 does for the same-named fields, so a change
        // to one of those mappings in case 3 has a counterpart here.
        final OnStreetActivityPaymentRequestEntity castedEntity = (OnStreetActivityPaymentRequestEntity) entity;
        statement.bindLong(1, castedEntity.id);
        statement.bindLong(2, castedEntity.amount);
        statement.bindLong(3, castedEntity.appliedDiscountAmount);
        statement.bindLong(4, castedEntity.convenienceFee);
        if (castedEntity.couponCategory == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, castedEntity.couponCategory);
        }
        if (castedEntity.couponCode == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, castedEntity.couponCode);
        }
        if (castedEntity.couponId == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, castedEntity.couponId);
        }
        if (castedEntity.couponSource == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, castedEntity.couponSource);
        }
        if (castedEntity.createdAt == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, castedEntity.createdAt);
        }
        if (castedEntity.deletedAt == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, castedEntity.deletedAt);
        }
        if (castedEntity.updatedAt == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, castedEntity.updatedAt);
        }
        statement.bindLong(12, castedEntity.discountAmount);
        if (castedEntity.discountType == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, castedEntity.discountType);
        }
        if (castedEntity.identifier == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, castedEntity.identifier);
        }
        if (castedEntity.checkinTime == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, castedEntity.checkinTime);
        }
        if (castedEntity.checkoutTime == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, castedEntity.checkoutTime);
        }
        if (castedEntity.log == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, castedEntity.log);
        }
        statement.bindLong(18, castedEntity.mdrFee);
        if (castedEntity.mid == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, castedEntity.mid);
        }
        if (castedEntity.tid == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, castedEntity.tid);
        }
        if (castedEntity.transactionType == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, castedEntity.transactionType);
        }
        if (castedEntity.statusMessage == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, castedEntity.statusMessage);
        }
        if (castedEntity.ticketNumber == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, castedEntity.ticketNumber);
        }
        if (castedEntity.paymentStatus == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, castedEntity.paymentStatus);
        }
        if (castedEntity.paymentMethod == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, castedEntity.paymentMethod);
        }
        if (castedEntity.paymentMethodType == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, castedEntity.paymentMethodType);
        }
        if (castedEntity.refNumber == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, castedEntity.refNumber);
        }
        if (castedEntity.internalDeviceId == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, castedEntity.internalDeviceId);
        }
        if (castedEntity.cardNumber == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, castedEntity.cardNumber);
        }
        statement.bindLong(30, castedEntity.subAmount);
        statement.bindLong(31, castedEntity.totalAmount);
        if (castedEntity.latitude == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, castedEntity.latitude);
        }
        if (castedEntity.longitude == null) {
          statement.bindNull(33);
        } else {
          statement.bindDouble(33, castedEntity.longitude);
        }
        if (castedEntity.locationZoneId == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, castedEntity.locationZoneId);
        }
        if (castedEntity.creatorCoreUserId == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, castedEntity.creatorCoreUserId);
        }
        if (castedEntity.settlementType == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, castedEntity.settlementType);
        }
        // Stopping at index 36 matches the 36 placeholders of createQuery case 4. Binding 37 or 38
        // here would go past the statement's parameters.
        break;
      }
      case 5: {
        // This mirrors case 2 field by field, with the same fields bound without a null test and
        // the same nullable locationZoneId at index 28.
        final OnStreetActivityRequestEntity castedEntity = (OnStreetActivityRequestEntity) entity;
        statement.bindLong(1, castedEntity.id);
        statement.bindLong(2, castedEntity.activityId);
        statement.bindString(3, castedEntity.createdAt);
        statement.bindString(4, castedEntity.updatedAt);
        statement.bindString(5, castedEntity.deletedAt);
        statement.bindLong(6, castedEntity.creatorCoreUserId);
        statement.bindLong(7, castedEntity.updatorCoreUserId);
        statement.bindString(8, castedEntity.checkinTime);
        statement.bindString(9, castedEntity.checkoutTime);
        statement.bindString(10, castedEntity.duration);
        statement.bindLong(11, castedEntity.durationInMinutes);
        statement.bindLong(12, castedEntity.locationId);
        statement.bindString(13, castedEntity.locationName);
        statement.bindLong(14, castedEntity.parkingFee);
        statement.bindString(15, castedEntity.onStreetTicketNumber);
        statement.bindString(16, castedEntity.onStreetTicketStatus);
        statement.bindString(17, castedEntity.onStreetTicketType);
        statement.bindString(18, castedEntity.vehicleType);
        statement.bindString(19, castedEntity.vehiclePlateNumber);
        statement.bindString(20, castedEntity.vehiclePlateNumberImage);
        statement.bindLong(21, castedEntity.appliedDiscountAmount);
        statement.bindLong(22, castedEntity.subTotalCharge);
        statement.bindLong(23, castedEntity.mdrFee);
        statement.bindLong(24, castedEntity.convenienceFee);
        statement.bindString(25, castedEntity.slotNumber);
        statement.bindString(26, castedEntity.synchronizedAt);
        statement.bindLong(27, castedEntity.totalParkingFee);
        if (castedEntity.locationZoneId == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, castedEntity.locationZoneId);
        }
        statement.bindString(29, castedEntity.paymentsJson);
        break;
      }
      case 6: {
        final ParkingSlipEntity castedEntity = (ParkingSlipEntity) entity;
        statement.bindLong(1, castedEntity.id);
        // Of the text fields, only agentUuid, createdAt and parkingSlipType skip the null test.
        // Every other string field of this entity can write NULL into parking_slip.
        statement.bindString(2, castedEntity.agentUuid);
        statement.bindLong(3, castedEntity.appliedDiscountAmount);
        if (castedEntity.cardNumber == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, castedEntity.cardNumber);
        }
        if (castedEntity.checkinTime == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, castedEntity.checkinTime);
        }
        if (castedEntity.checkoutTime == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, castedEntity.checkoutTime);
        }
        statement.bindLong(7, castedEntity.coreUserId);
        statement.bindString(8, castedEntity.createdAt);
        if (castedEntity.deletedAt == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, castedEntity.deletedAt);
        }
        // SQLite has no boolean storage class, so digitalTicket is written as integer 1 for true
        // and 0 for false. Code reading the column compares against these integers.
        final int _tmp = castedEntity.digitalTicket ? 1 : 0;
        statement.bindLong(10, _tmp);
        if (castedEntity.duration == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, castedEntity.duration);
        }
        statement.bindLong(12, castedEntity.durationInMinutes);
        statement.bindLong(13, castedEntity.entryLocationGateId);
        if (castedEntity.entryPhoto == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, castedEntity.entryPhoto);
        }
        if (castedEntity.entryPhotos == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, castedEntity.entryPhotos);
        }
        statement.bindLong(16, castedEntity.exitLocationGateId);
        if (castedEntity.exitPhoto == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, castedEntity.exitPhoto);
        }
        if (castedEntity.exitPhotos == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, castedEntity.exitPhotos);
        }
        statement.bindLong(19, castedEntity.gracePeriodEntry);
        statement.bindLong(20, castedEntity.gracePeriodPay);
        // linkParkingSlipId and refTicketId are bound as text, not integers, so the stored link
        // values are strings.
        if (castedEntity.linkParkingSlipId == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, castedEntity.linkParkingSlipId);
        }
        statement.bindLong(22, castedEntity.locationId);
        if (castedEntity.locationPrice == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, castedEntity.locationPrice);
        }
        // In this table locationZoneId is bound without a null test, unlike the onstreet tables.
        // bindLong always writes an integer, so every parking slip row gets a zone value.
        statement.bindLong(24, castedEntity.locationZoneId);
        if (castedEntity.membershipId == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, castedEntity.membershipId);
        }
        if (castedEntity.membershipProductType == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, castedEntity.membershipProductType);
        }
        statement.bindLong(27, castedEntity.parkingFee);
        if (castedEntity.parkingSlipNumber == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, castedEntity.parkingSlipNumber);
        }
        if (castedEntity.parkingSlipStatus == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, castedEntity.parkingSlipStatus);
        }
        statement.bindString(30, castedEntity.parkingSlipType);
        if (castedEntity.qiqoIdentifier == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, castedEntity.qiqoIdentifier);
        }
        if (castedEntity.refTicketId == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, castedEntity.refTicketId);
        }
        if (castedEntity.remainingGracePeriodEntry == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, castedEntity.remainingGracePeriodEntry);
        }
        if (castedEntity.shiftId == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, castedEntity.shiftId);
        }
        if (castedEntity.updatedAt == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, castedEntity.updatedAt);
        }
        if (castedEntity.vehiclePlateNumber == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, castedEntity.vehiclePlateNumber);
        }
        if (castedEntity.vehicleType == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, castedEntity.vehicleType);
        }
        if (castedEntity.verifiedBy == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, castedEntity.verifiedBy);
        }
        if (castedEntity.verifiedDate == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, castedEntity.verifiedDate);
        }
        if (castedEntity.zoneHistory == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, castedEntity.zoneHistory);
        }
        break;
      }
      case 7: {
        // This binds the 30 columns of createQuery case 7 in that column order. createdAt (index
        // 9) and parkingSlipPaymentStatus (index 22) are the only text fields without a null test.
        final ParkingSlipPaymentEntity castedEntity = (ParkingSlipPaymentEntity) entity;
        statement.bindLong(1, castedEntity.id);
        statement.bindLong(2, castedEntity.amount);
        statement.bindLong(3, castedEntity.appliedDiscountAmount);
        statement.bindLong(4, castedEntity.convenienceFee);
        if (castedEntity.couponCategory == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, castedEntity.couponCategory);
        }
        if (castedEntity.couponCode == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, castedEntity.couponCode);
        }
        if (castedEntity.couponId == null) {
          statement.bindNull(7);
        } else {
          // couponId is bound as text here, while the onstreet payment cases bind their couponId
          // as an integer.
          statement.bindString(7, castedEntity.couponId);
        }
        if (castedEntity.couponSource == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, castedEntity.couponSource);
        }
        statement.bindString(9, castedEntity.createdAt);
        if (castedEntity.deletedAt == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, castedEntity.deletedAt);
        }
        statement.bindLong(11, castedEntity.discountAmount);
        if (castedEntity.discountType == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, castedEntity.discountType);
        }
        if (castedEntity.identifier == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, castedEntity.identifier);
        }
        // locationId goes to the column spelled `locationId` at index 14 and is always written as
        // an integer.
        statement.bindLong(14, castedEntity.locationId);
        if (castedEntity.log == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, castedEntity.log);
        }
        statement.bindLong(16, castedEntity.lostTicketFee);
        statement.bindLong(17, castedEntity.mdrFee);
        if (castedEntity.mid == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, castedEntity.mid);
        }
        statement.bindLong(19, castedEntity.overnightFee);
        // selvinorRefNumber fills selvinor_reference_number and refNumber fills reference_number
        // at index 25. These are separate columns, and each takes text or NULL.
        if (castedEntity.selvinorRefNumber == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, castedEntity.selvinorRefNumber);
        }
        if (castedEntity.parkingSlipNumber == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, castedEntity.parkingSlipNumber);
        }
        statement.bindString(22, castedEntity.parkingSlipPaymentStatus);
        if (castedEntity.paymentMethod == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, castedEntity.paymentMethod);
        }
        if (castedEntity.paymentMethodType == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, castedEntity.paymentMethodType);
        }
        if (castedEntity.refNumber == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, castedEntity.refNumber);
        }
        statement.bindLong(26, castedEntity.subAmount);
        if (castedEntity.tid == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, castedEntity.tid);
        }
        statement.bindLong(28, castedEntity.totalAmount);
        if (castedEntity.updatedAt == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, castedEntity.updatedAt);
        }
        // usePoints is a nullable Boolean mapped to three states: null stays NULL, true becomes 1
        // and false becomes 0. For example, usePoints = false gives _tmp_1 = 0 and binds 0 at
        // index 30, while an unset value leaves the column NULL.
        final Integer _tmp_1;
        _tmp_1 = castedEntity.usePoints == null ? null : (castedEntity.usePoints ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_1);
        }
        break;
      }
      case 8: {
        // Only id and reportId are bound without a test. Each of the twelve remaining columns can
        // hold NULL.
        final ReportEntity castedEntity = (ReportEntity) entity;
        statement.bindLong(1, castedEntity.id);
        statement.bindLong(2, castedEntity.reportId);
        if (castedEntity.createdAt == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, castedEntity.createdAt);
        }
        if (castedEntity.updatedAt == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, castedEntity.updatedAt);
        }
        if (castedEntity.deletedAt == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, castedEntity.deletedAt);
        }
        // locationId is a nullable number here, so a report without a location stores NULL rather
        // than 0.
        if (castedEntity.locationId == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, castedEntity.locationId);
        }
        if (castedEntity.locationName == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, castedEntity.locationName);
        }
        if (castedEntity.createdBy == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, castedEntity.createdBy);
        }
        if (castedEntity.plateNumber == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, castedEntity.plateNumber);
        }
        if (castedEntity.dateReported == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, castedEntity.dateReported);
        }
        if (castedEntity.slotNumber == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, castedEntity.slotNumber);
        }
        if (castedEntity.category == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, castedEntity.category);
        }
        if (castedEntity.details == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, castedEntity.details);
        }
        if (castedEntity.imagesJson == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, castedEntity.imagesJson);
        }
        break;
      }
      case 9: {
        // The binding is identical to case 8, and the two differ only in the conflict clause from
        // createQuery. Any change to the report mapping has to be made in both cases.
        final ReportEntity castedEntity = (ReportEntity) entity;
        statement.bindLong(1, castedEntity.id);
        statement.bindLong(2, castedEntity.reportId);
        if (castedEntity.createdAt == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, castedEntity.createdAt);
        }
        if (castedEntity.updatedAt == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, castedEntity.updatedAt);
        }
        if (castedEntity.deletedAt == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, castedEntity.deletedAt);
        }
        if (castedEntity.locationId == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, castedEntity.locationId);
        }
        if (castedEntity.locationName == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, castedEntity.locationName);
        }
        if (castedEntity.createdBy == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, castedEntity.createdBy);
        }
        if (castedEntity.plateNumber == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, castedEntity.plateNumber);
        }
        if (castedEntity.dateReported == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, castedEntity.dateReported);
        }
        if (castedEntity.slotNumber == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, castedEntity.slotNumber);
        }
        if (castedEntity.category == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, castedEntity.category);
        }
        if (castedEntity.details == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, castedEntity.details);
        }
        if (castedEntity.imagesJson == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, castedEntity.imagesJson);
        }
        break;
      }
      case 10: {
        // All seven fields, including the status and the times, are bound without a null test. The
        // id goes to a plain placeholder, so it is stored exactly as given.
        final ReservationsEntity castedEntity = (ReservationsEntity) entity;
        statement.bindLong(1, castedEntity.id);
        statement.bindString(2, castedEntity.locationName);
        statement.bindString(3, castedEntity.plateNumber);
        statement.bindString(4, castedEntity.vehicleType);
        statement.bindString(5, castedEntity.checkinTime);
        statement.bindString(6, castedEntity.checkoutTime);
        statement.bindString(7, castedEntity.reservationStatus);
        // The seven indexes match the seven placeholders of createQuery case 10 one to one.
        break;
      }
      default: {
        // Ticket rows keep times as integers: createdAt, deletedAt, updatedAt, checkinTime and
        // checkoutTime all go through bindLong, unlike the text timestamps of the other tables.
        final TicketEntity castedEntity = (TicketEntity) entity;
        // localId feeds the nullif placeholder, so 0 requests a new key. remoteId is stored as
        // given in remote_id, 0 included.
        statement.bindLong(1, castedEntity.localId);
        statement.bindLong(2, castedEntity.remoteId);
        statement.bindString(3, castedEntity.status);
        statement.bindLong(4, castedEntity.createdAt);
        statement.bindLong(5, castedEntity.deletedAt);
        statement.bindLong(6, castedEntity.updatedAt);
        statement.bindLong(7, castedEntity.accountId);
        statement.bindLong(8, castedEntity.officerId);
        statement.bindLong(9, castedEntity.checkinTime);
        statement.bindLong(10, castedEntity.checkoutTime);
        statement.bindLong(11, castedEntity.gracePeriod);
        statement.bindLong(12, castedEntity.locationGate);
        statement.bindLong(13, castedEntity.locationId);
        statement.bindLong(14, castedEntity.parkingFee);
        statement.bindString(15, castedEntity.parkingLocation);
        // reservationId is bound as a number with no null test, so every ticket row writes an
        // integer in reservation_id.
        statement.bindLong(16, castedEntity.reservationId);
        statement.bindString(17, castedEntity.ticketNumber);
        statement.bindString(18, castedEntity.ticketStatus);
        statement.bindString(19, castedEntity.paymentStatus);
        statement.bindString(20, castedEntity.vehiclePlateNumber);
        statement.bindString(21, castedEntity.vehicleType);
        statement.bindLong(22, castedEntity.totalParkingFee);
        // priceRule is stored as one text value at index 23, and its contents are not interpreted
        // here.
        statement.bindString(23, castedEntity.priceRule);
        statement.bindLong(24, castedEntity.overnightFee);
        statement.bindLong(25, castedEntity.maxDailyPrice);
        // paymentMethod and paymentRefNumber close the list at indexes 26 and 27 without null
        // tests, matching the last two columns of the ticket insert.
        statement.bindString(26, castedEntity.paymentMethod);
        statement.bindString(27, castedEntity.paymentRefNumber);
        break;
      }
    }
  }
}
