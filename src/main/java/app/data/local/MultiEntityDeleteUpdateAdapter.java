/*
 * Maps one integer selector onto one of twenty-two SQL statements that Room's
 * EntityDeletionOrUpdateAdapter runs against eleven local tables, deleting or updating a row from
 * an entity object. The selector is fixed at construction and read by both createQuery, which
 * supplies the SQL text, and bind, which fills that statement's numbered placeholders from the
 * entity's fields. Room's base class compiles the text from createQuery and then calls bind once
 * per entity before executing it, so the two switches must agree case by case: the count and order
 * of bind calls has to match the question marks of the chosen query. Every statement finds its row
 * by an id column (local_id for ticket), and that key is always the last placeholder bound.
 */
package app.data.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Holds no state beyond the selector, so one instance always yields the same statement kind and
 * can be reused for any number of deletes or updates of that kind.
 */
public final class MultiEntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {

	// Even values delete an entity, odd values update it; the pair selects the table.
	public final int $id;

	/**
	 * The selector is stored without a range check: any value outside 0 to 20 falls through both
	 * switches to the ticket update in their default branches, so 21, 99 and -1 all behave alike.
	 */
	public MultiEntityDeleteUpdateAdapter(RoomDatabase database, int id) {
		// Room's base class keeps the database so it can compile, and reuse, the statement that
		// createQuery describes.
		super(database);
		this.$id = id;
	}

	/**
	 * Returns the SQL text for the selector; because the base class may ask for it whenever it
	 * compiles the statement, the result depends only on the final $id and so stays the same
	 * across calls.
	 */
	@Override
	public final String createQuery() {
		// Cases come in pairs per table in the order listed below; for example $id = 13 gives 13 /
		// 2 = 6, the seventh table, parking_slip, and the odd remainder picks its update.
		switch ($id) {

			// Deletes carry a single placeholder, the row key, so each matching bind case issues
			// exactly one call at index 1.
			case 0: return "DELETE FROM `bni_initialization` WHERE `id` = ?";
			// UPDATE OR ABORT makes SQLite stop this statement and undo its own changes if it
			// would break a constraint. The id is also written in the SET list, with the same
			// value as the WHERE clause, so the key is left as it was; this query has four
			// placeholders, three SET columns and the WHERE id.
			case 1: return "UPDATE OR ABORT `bni_initialization` SET `id` = ?,`married_code` = ?,`created_at` = ? WHERE `id` = ?";
			case 2: return "DELETE FROM `net_sales` WHERE `id` = ?";
			// Three placeholders; the net_sales column is filled from the entity's amount field in
			// the matching bind case.
			case 3: return "UPDATE OR ABORT `net_sales` SET `id` = ?,`net_sales` = ? WHERE `id` = ?";
			case 4: return "DELETE FROM `onstreet_activity` WHERE `id` = ?";
			// Thirty placeholders: 29 SET columns ending with payments_json, then the WHERE id at
			// index 30.
			case 5: return "UPDATE OR ABORT `onstreet_activity` SET `id` = ?,`activity_id` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`creator_core_user_id` = ?,`update_core_user_id` = ?,`checkin_time` = ?,`checkout_time` = ?,`duration` = ?,`duration_in_minutes` = ?,`location_id` = ?,`location_name` = ?,`parking_fee` = ?,`onstreet_ticket_number` = ?,`onstreet_ticket_status` = ?,`onstreet_ticket_type` = ?,`vehicle_type` = ?,`vehicle_plate_number` = ?,`vehicle_plate_number_image` = ?,`applied_discount_amount` = ?,`sub_total_charge` = ?,`mdr_fee` = ?,`convenience_fee` = ?,`slot_number` = ?,`synchronized_at` = ?,`total_parking_fee` = ?,`location_zone_id` = ?,`payments_json` = ? WHERE `id` = ?";
			case 6: return "DELETE FROM `onstreet_activity_payment` WHERE `id` = ?";
			// Thirty-nine placeholders, two more than the request-table update at case 9, because
			// payment_token and payment_customer_type appear only in this query.
			case 7: return "UPDATE OR ABORT `onstreet_activity_payment` SET `id` = ?,`amount` = ?,`applied_discount_amount` = ?,`convenience_fee` = ?,`coupon_category` = ?,`coupon_code` = ?,`coupon_id` = ?,`coupon_source` = ?,`created_at` = ?,`deleted_at` = ?,`updated_at` = ?,`discount_amount` = ?,`discount_type` = ?,`identifier` = ?,`checkin_time` = ?,`checkout_time` = ?,`log` = ?,`mdr_fee` = ?,`mid` = ?,`tid` = ?,`transaction_type` = ?,`status_message` = ?,`onstreet_ticket_number` = ?,`payment_status` = ?,`payment_method` = ?,`payment_method_type` = ?,`reference_number` = ?,`internal_device_id` = ?,`card_number` = ?,`sub_amount` = ?,`total_amount` = ?,`latitude` = ?,`longitude` = ?,`location_zone_id` = ?,`creator_core_user_id` = ?,`settlement_type` = ?,`payment_token` = ?,`payment_customer_type` = ? WHERE `id` = ?";
			case 8: return "DELETE FROM `onstreet_activity_payment_request` WHERE `id` = ?";
			// The same columns as case 7 without payment_token and payment_customer_type, giving
			// 36 SET columns plus the WHERE id, 37 placeholders in all.
			case 9: return "UPDATE OR ABORT `onstreet_activity_payment_request` SET `id` = ?,`amount` = ?,`applied_discount_amount` = ?,`convenience_fee` = ?,`coupon_category` = ?,`coupon_code` = ?,`coupon_id` = ?,`coupon_source` = ?,`created_at` = ?,`deleted_at` = ?,`updated_at` = ?,`discount_amount` = ?,`discount_type` = ?,`identifier` = ?,`checkin_time` = ?,`checkout_time` = ?,`log` = ?,`mdr_fee` = ?,`mid` = ?,`tid` = ?,`transaction_type` = ?,`status_message` = ?,`onstreet_ticket_number` = ?,`payment_status` = ?,`payment_method` = ?,`payment_method_type` = ?,`reference_number` = ?,`internal_device_id` = ?,`card_number` = ?,`sub_amount` = ?,`total_amount` = ?,`latitude` = ?,`longitude` = ?,`location_zone_id` = ?,`creator_core_user_id` = ?,`settlement_type` = ? WHERE `id` = ?";
			case 10: return "DELETE FROM `onstreet_activity_request` WHERE `id` = ?";
			// Lists the same 29 columns as the onstreet_activity update at case 5, only against
			// the request table, so its bind case mirrors case 5 index for index.
			case 11: return "UPDATE OR ABORT `onstreet_activity_request` SET `id` = ?,`activity_id` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`creator_core_user_id` = ?,`update_core_user_id` = ?,`checkin_time` = ?,`checkout_time` = ?,`duration` = ?,`duration_in_minutes` = ?,`location_id` = ?,`location_name` = ?,`parking_fee` = ?,`onstreet_ticket_number` = ?,`onstreet_ticket_status` = ?,`onstreet_ticket_type` = ?,`vehicle_type` = ?,`vehicle_plate_number` = ?,`vehicle_plate_number_image` = ?,`applied_discount_amount` = ?,`sub_total_charge` = ?,`mdr_fee` = ?,`convenience_fee` = ?,`slot_number` = ?,`synchronized_at` = ?,`total_parking_fee` = ?,`location_zone_id` = ?,`payments_json` = ? WHERE `id` = ?";
			case 12: return "DELETE FROM `parking_slip` WHERE `id` = ?";
			// Forty-one placeholders: 40 SET columns ending with zone_history, then the WHERE id.
			case 13: return "UPDATE OR ABORT `parking_slip` SET `id` = ?,`agent_uuid` = ?,`applied_discount_amount` = ?,`card_number` = ?,`checkin_time` = ?,`checkout_time` = ?,`core_user_id` = ?,`created_at` = ?,`deleted_at` = ?,`digital_ticket` = ?,`duration` = ?,`duration_in_minutes` = ?,`entry_location_gate_id` = ?,`entry_photo` = ?,`entry_photos` = ?,`exit_location_gate_id` = ?,`exit_photo` = ?,`exit_photos` = ?,`grace_period_entry` = ?,`grace_period_pay` = ?,`link_parking_slip_id` = ?,`location_id` = ?,`location_price` = ?,`location_zone_id` = ?,`membership_id` = ?,`membership_product_type` = ?,`parking_fee` = ?,`parking_slip_number` = ?,`parking_slip_status` = ?,`parking_slip_type` = ?,`qiqo_identifier` = ?,`reference_ticket_id` = ?,`remaining_grace_period_entry` = ?,`shift_id` = ?,`updated_at` = ?,`vehicle_plate_number` = ?,`vehicle_type` = ?,`verified_by` = ?,`verified_date` = ?,`zone_history` = ? WHERE `id` = ?";
			case 14: return "DELETE FROM `parking_slip_payment` WHERE `id` = ?";
			// Thirty-one placeholders; the column is spelled locationId here, unlike the
			// underscore style of its neighbours, and the text has to match the table's real
			// column name exactly.
			case 15: return "UPDATE OR ABORT `parking_slip_payment` SET `id` = ?,`amount` = ?,`applied_discount_amount` = ?,`convenience_fee` = ?,`coupon_category` = ?,`coupon_code` = ?,`coupon_id` = ?,`coupon_source` = ?,`created_at` = ?,`deleted_at` = ?,`discount_amount` = ?,`discount_type` = ?,`identifier` = ?,`locationId` = ?,`log` = ?,`lost_ticket_fee` = ?,`mdr_fee` = ?,`mid` = ?,`overnight_fee` = ?,`selvinor_reference_number` = ?,`parking_slip_number` = ?,`parking_slip_payment_status` = ?,`payment_method` = ?,`payment_method_type` = ?,`reference_number` = ?,`sub_amount` = ?,`tid` = ?,`total_amount` = ?,`updated_at` = ?,`use_points` = ? WHERE `id` = ?";
			case 16: return "DELETE FROM `report` WHERE `id` = ?";
			// Fifteen placeholders: id, report_id, twelve more columns ending with images_json,
			// then the WHERE id.
			case 17: return "UPDATE OR ABORT `report` SET `id` = ?,`report_id` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`location_id` = ?,`location_name` = ?,`created_by` = ?,`plate_number` = ?,`date_reported` = ?,`slot_number` = ?,`category` = ?,`details` = ?,`images_json` = ? WHERE `id` = ?";
			case 18: return "DELETE FROM `reservations` WHERE `id` = ?";
			// Eight placeholders: id, six columns ending with reservation_status, then the WHERE
			// id.
			case 19: return "UPDATE OR ABORT `reservations` SET `id` = ?,`location_name` = ?,`plate_number` = ?,`vehicle_type` = ?,`checkin_time` = ?,`checkout_time` = ?,`reservation_status` = ? WHERE `id` = ?";
			// The ticket table is matched on local_id rather than id, for both its delete and its
			// update.
			case 20: return "DELETE FROM `ticket` WHERE `local_id` = ?";
			// Reached for 21 and for every value outside 0 to 20; twenty-eight placeholders, 27
			// SET columns then the WHERE local_id.
			default: return "UPDATE OR ABORT `ticket` SET `local_id` = ?,`remote_id` = ?,`status` = ?,`created_at` = ?,`deleted_at` = ?,`updated_at` = ?,`account_id` = ?,`officer_id` = ?,`checkin_time` = ?,`checkout_time` = ?,`grace_period` = ?,`location_gate` = ?,`location_id` = ?,`parking_fee` = ?,`parking_location` = ?,`reservation_id` = ?,`ticket_number` = ?,`ticket_status` = ?,`payment_status` = ?,`vehicle_plate_number` = ?,`vehicle_type` = ?,`total_parking_fee` = ?,`price_rule` = ?,`overnight_fee` = ?,`max_daily_price` = ?,`payment_method` = ?,`payment_ref_number` = ? WHERE `local_id` = ?";
		}
	}

	/**
	 * Fills the compiled statement for one entity before each execution; indices follow the order
	 * of question marks in the matching createQuery text, since SQLite numbers placeholders from
	 * 1, left to right.
	 */
	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		// This switch mirrors createQuery case for case; adding a column to a query needs one more
		// bind call here at the new position, and the final WHERE index moves up by one.
		switch ($id) {

			case 0: {
				// The cast ties each selector to one entity class; an entity of any other class
				// makes the cast throw ClassCastException before anything is bound.
				BniInitializationEntity entityCast = (BniInitializationEntity) entity;
				// Delete cases bind only the key, so the entity's other fields are ignored and may
				// hold anything.
				statement.bindLong(1, entityCast.id);
				return;
			}

			case 1: {
				BniInitializationEntity entityCast = (BniInitializationEntity) entity;
				// Index 1 writes the id column with the entity's own id; since index 4 binds the
				// same value into the WHERE clause, the row is rewritten in place and its key does
				// not move.
				statement.bindLong(1, entityCast.id);
				statement.bindString(2, entityCast.marriedCode);
				statement.bindString(3, entityCast.createdAt);
				// The key is bound last to fill the trailing question mark after WHERE.
				statement.bindLong(4, entityCast.id);
				return;
			}

			case 2: {
				NetSales entityCast = (NetSales) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			case 3: {
				NetSales entityCast = (NetSales) entity;
				statement.bindLong(1, entityCast.id);
				// The field is amount while the column is net_sales; fields and columns are paired
				// only by position, never by name.
				statement.bindLong(2, entityCast.amount);
				statement.bindLong(3, entityCast.id);
				return;
			}

			case 4: {
				OnStreetActivityEntity entityCast = (OnStreetActivityEntity) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			// Only locationZoneId goes through a null check in this case; every other field goes
			// straight to bindLong or bindString.
			case 5: {
				OnStreetActivityEntity entityCast = (OnStreetActivityEntity) entity;
				statement.bindLong(1, entityCast.id);
				statement.bindLong(2, entityCast.activityId);
				statement.bindString(3, entityCast.createdAt);
				statement.bindString(4, entityCast.updatedAt);
				statement.bindString(5, entityCast.deletedAt);
				statement.bindLong(6, entityCast.creatorCoreUserId);
				// updatorCoreUserId fills the update_core_user_id column because it sits at index
				// 7 in both the call order and the SET list.
				statement.bindLong(7, entityCast.updatorCoreUserId);
				statement.bindString(8, entityCast.checkinTime);
				statement.bindString(9, entityCast.checkoutTime);
				statement.bindString(10, entityCast.duration);
				statement.bindLong(11, entityCast.durationInMinutes);
				statement.bindLong(12, entityCast.locationId);
				statement.bindString(13, entityCast.locationName);
				statement.bindLong(14, entityCast.parkingFee);
				statement.bindString(15, entityCast.onStreetTicketNumber);
				statement.bindString(16, entityCast.onStreetTicketStatus);
				statement.bindString(17, entityCast.onStreetTicketType);
				statement.bindString(18, entityCast.vehicleType);
				statement.bindString(19, entityCast.vehiclePlateNumber);
				statement.bindString(20, entityCast.vehiclePlateNumberImage);
				statement.bindLong(21, entityCast.appliedDiscountAmount);
				statement.bindLong(22, entityCast.subTotalCharge);
				statement.bindLong(23, entityCast.mdrFee);
				statement.bindLong(24, entityCast.convenienceFee);
				statement.bindString(25, entityCast.slotNumber);
				statement.bindString(26, entityCast.synchronizedAt);
				statement.bindLong(27, entityCast.totalParkingFee);
				// A null locationZoneId becomes SQL NULL through bindNull; otherwise the boxed
				// number is unboxed into bindLong, so a value of 12 binds the integer 12 at index
				// 28.
				if (entityCast.locationZoneId == null) statement.bindNull(28); else statement.bindLong(28, entityCast.locationZoneId);
				statement.bindString(29, entityCast.paymentsJson);
				// Index 30 closes the WHERE clause with the same id already bound at index 1.
				statement.bindLong(30, entityCast.id);
				return;
			}

			case 6: {
				OnStreetActivityPaymentEntity entityCast = (OnStreetActivityPaymentEntity) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			// Most text and boxed fields here are null-checked and sent to bindNull when absent,
			// while amount, the fee fields, discountAmount, subAmount and totalAmount are bound
			// directly.
			case 7: {
				OnStreetActivityPaymentEntity entityCast = (OnStreetActivityPaymentEntity) entity;
				statement.bindLong(1, entityCast.id);
				statement.bindLong(2, entityCast.amount);
				statement.bindLong(3, entityCast.appliedDiscountAmount);
				statement.bindLong(4, entityCast.convenienceFee);
				if (entityCast.couponCategory == null) statement.bindNull(5); else statement.bindString(5, entityCast.couponCategory);
				if (entityCast.couponCode == null) statement.bindNull(6); else statement.bindString(6, entityCast.couponCode);
				// couponId is bound as an integer for the on-street payment tables, whereas the
				// parking_slip_payment update binds its couponId as text.
				if (entityCast.couponId == null) statement.bindNull(7); else statement.bindLong(7, entityCast.couponId);
				if (entityCast.couponSource == null) statement.bindNull(8); else statement.bindString(8, entityCast.couponSource);
				if (entityCast.createdAt == null) statement.bindNull(9); else statement.bindString(9, entityCast.createdAt);
				if (entityCast.deletedAt == null) statement.bindNull(10); else statement.bindString(10, entityCast.deletedAt);
				if (entityCast.updatedAt == null) statement.bindNull(11); else statement.bindString(11, entityCast.updatedAt);
				statement.bindLong(12, entityCast.discountAmount);
				if (entityCast.discountType == null) statement.bindNull(13); else statement.bindString(13, entityCast.discountType);
				if (entityCast.identifier == null) statement.bindNull(14); else statement.bindString(14, entityCast.identifier);
				if (entityCast.checkinTime == null) statement.bindNull(15); else statement.bindString(15, entityCast.checkinTime);
				if (entityCast.checkoutTime == null) statement.bindNull(16); else statement.bindString(16, entityCast.checkoutTime);
				if (entityCast.log == null) statement.bindNull(17); else statement.bindString(17, entityCast.log);
				statement.bindLong(18, entityCast.mdrFee);
				if (entityCast.mid == null) statement.bindNull(19); else statement.bindString(19, entityCast.mid);
				if (entityCast.tid == null) statement.bindNull(20); else statement.bindString(20, entityCast.tid);
				if (entityCast.transactionType == null) statement.bindNull(21); else statement.bindString(21, entityCast.transactionType);
				if (entityCast.statusMessage == null) statement.bindNull(22); else statement.bindString(22, entityCast.statusMessage);
				// ticketNumber fills onstreet_ticket_number and refNumber at index 27 fills
				// reference_number; only position links each field to its column.
				if (entityCast.ticketNumber == null) statement.bindNull(23); else statement.bindString(23, entityCast.ticketNumber);
				if (entityCast.paymentStatus == null) statement.bindNull(24); else statement.bindString(24, entityCast.paymentStatus);
				if (entityCast.paymentMethod == null) statement.bindNull(25); else statement.bindString(25, entityCast.paymentMethod);
				if (entityCast.paymentMethodType == null) statement.bindNull(26); else statement.bindString(26, entityCast.paymentMethodType);
				if (entityCast.refNumber == null) statement.bindNull(27); else statement.bindString(27, entityCast.refNumber);
				if (entityCast.internalDeviceId == null) statement.bindNull(28); else statement.bindString(28, entityCast.internalDeviceId);
				if (entityCast.cardNumber == null) statement.bindNull(29); else statement.bindString(29, entityCast.cardNumber);
				statement.bindLong(30, entityCast.subAmount);
				statement.bindLong(31, entityCast.totalAmount);
				// Latitude and longitude go through bindDouble after the null check, so they are
				// stored as SQL REAL; 1.5 binds as 1.5 and a missing value binds NULL.
				if (entityCast.latitude == null) statement.bindNull(32); else statement.bindDouble(32, entityCast.latitude);
				if (entityCast.longitude == null) statement.bindNull(33); else statement.bindDouble(33, entityCast.longitude);
				if (entityCast.locationZoneId == null) statement.bindNull(34); else statement.bindLong(34, entityCast.locationZoneId);
				if (entityCast.creatorCoreUserId == null) statement.bindNull(35); else statement.bindLong(35, entityCast.creatorCoreUserId);
				if (entityCast.settlementType == null) statement.bindNull(36); else statement.bindString(36, entityCast.settlementType);
				// payment_token and payment_customer_type exist only in this table's query, at
				// indices 37 and 38, which pushes the WHERE id to 39.
				if (entityCast.paymentToken == null) statement.bindNull(37); else statement.bindString(37, entityCast.paymentToken);
				if (entityCast.paymentCustomerType == null) statement.bindNull(38); else statement.bindString(38, entityCast.paymentCustomerType);
				statement.bindLong(39, entityCast.id);
				return;
			}

			case 8: {
				OnStreetActivityPaymentRequestEntity entityCast = (OnStreetActivityPaymentRequestEntity) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			// Follows case 7 step for step through index 36; with no payment_token or
			// payment_customer_type in this table, the WHERE id lands at 37 instead of 39.
			case 9: {
				OnStreetActivityPaymentRequestEntity entityCast = (OnStreetActivityPaymentRequestEntity) entity;
				statement.bindLong(1, entityCast.id);
				statement.bindLong(2, entityCast.amount);
				statement.bindLong(3, entityCast.appliedDiscountAmount);
				statement.bindLong(4, entityCast.convenienceFee);
				if (entityCast.couponCategory == null) statement.bindNull(5); else statement.bindString(5, entityCast.couponCategory);
				if (entityCast.couponCode == null) statement.bindNull(6); else statement.bindString(6, entityCast.couponCode);
				if (entityCast.couponId == null) statement.bindNull(7); else statement.bindLong(7, entityCast.couponId);
				if (entityCast.couponSource == null) statement.bindNull(8); else statement.bindString(8, entityCast.couponSource);
				if (entityCast.createdAt == null) statement.bindNull(9); else statement.bindString(9, entityCast.createdAt);
				if (entityCast.deletedAt == null) statement.bindNull(10); else statement.bindString(10, entityCast.deletedAt);
				if (entityCast.updatedAt == null) statement.bindNull(11); else statement.bindString(11, entityCast.updatedAt);
				statement.bindLong(12, entityCast.discountAmount);
				if (entityCast.discountType == null) statement.bindNull(13); else statement.bindString(13, entityCast.discountType);
				if (entityCast.identifier == null) statement.bindNull(14); else statement.bindString(14, entityCast.identifier);
				if (entityCast.checkinTime == null) statement.bindNull(15); else statement.bindString(15, entityCast.checkinTime);
				if (entityCast.checkoutTime == null) statement.bindNull(16); else statement.bindString(16, entityCast.checkoutTime);
				if (entityCast.log == null) statement.bindNull(17); else statement.bindString(17, entityCast.log);
				statement.bindLong(18, entityCast.mdrFee);
				if (entityCast.mid == null) statement.bindNull(19); else statement.bindString(19, entityCast.mid);
				if (entityCast.tid == null) statement.bindNull(20); else statement.bindString(20, entityCast.tid);
				if (entityCast.transactionType == null) statement.bindNull(21); else statement.bindString(21, entityCast.transactionType);
				if (entityCast.statusMessage == null) statement.bindNull(22); else statement.bindString(22, entityCast.statusMessage);
				if (entityCast.ticketNumber == null) statement.bindNull(23); else statement.bindString(23, entityCast.ticketNumber);
				if (entityCast.paymentStatus == null) statement.bindNull(24); else statement.bindString(24, entityCast.paymentStatus);
				if (entityCast.paymentMethod == null) statement.bindNull(25); else statement.bindString(25, entityCast.paymentMethod);
				if (entityCast.paymentMethodType == null) statement.bindNull(26); else statement.bindString(26, entityCast.paymentMethodType);
				if (entityCast.refNumber == null) statement.bindNull(27); else statement.bindString(27, entityCast.refNumber);
				if (entityCast.internalDeviceId == null) statement.bindNull(28); else statement.bindString(28, entityCast.internalDeviceId);
				if (entityCast.cardNumber == null) statement.bindNull(29); else statement.bindString(29, entityCast.cardNumber);
				statement.bindLong(30, entityCast.subAmount);
				statement.bindLong(31, entityCast.totalAmount);
				if (entityCast.latitude == null) statement.bindNull(32); else statement.bindDouble(32, entityCast.latitude);
				if (entityCast.longitude == null) statement.bindNull(33); else statement.bindDouble(33, entityCast.longitude);
				if (entityCast.locationZoneId == null) statement.bindNull(34); else statement.bindLong(34, entityCast.locationZoneId);
				if (entityCast.creatorCoreUserId == null) statement.bindNull(35); else statement.bindLong(35, entityCast.creatorCoreUserId);
				if (entityCast.settlementType == null) statement.bindNull(36); else statement.bindString(36, entityCast.settlementType);
				statement.bindLong(37, entityCast.id);
				return;
			}

			case 10: {
				OnStreetActivityRequestEntity entityCast = (OnStreetActivityRequestEntity) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			// Identical in order to case 5 because both queries list the same 29 columns; the two
			// strings and the two cases are separate copies, so a change to one does not reach the
			// other.
			case 11: {
				OnStreetActivityRequestEntity entityCast = (OnStreetActivityRequestEntity) entity;
				statement.bindLong(1, entityCast.id);
				statement.bindLong(2, entityCast.activityId);
				statement.bindString(3, entityCast.createdAt);
				statement.bindString(4, entityCast.updatedAt);
				statement.bindString(5, entityCast.deletedAt);
				statement.bindLong(6, entityCast.creatorCoreUserId);
				statement.bindLong(7, entityCast.updatorCoreUserId);
				statement.bindString(8, entityCast.checkinTime);
				statement.bindString(9, entityCast.checkoutTime);
				statement.bindString(10, entityCast.duration);
				statement.bindLong(11, entityCast.durationInMinutes);
				statement.bindLong(12, entityCast.locationId);
				statement.bindString(13, entityCast.locationName);
				statement.bindLong(14, entityCast.parkingFee);
				statement.bindString(15, entityCast.onStreetTicketNumber);
				statement.bindString(16, entityCast.onStreetTicketStatus);
				statement.bindString(17, entityCast.onStreetTicketType);
				statement.bindString(18, entityCast.vehicleType);
				statement.bindString(19, entityCast.vehiclePlateNumber);
				statement.bindString(20, entityCast.vehiclePlateNumberImage);
				statement.bindLong(21, entityCast.appliedDiscountAmount);
				statement.bindLong(22, entityCast.subTotalCharge);
				statement.bindLong(23, entityCast.mdrFee);
				statement.bindLong(24, entityCast.convenienceFee);
				statement.bindString(25, entityCast.slotNumber);
				statement.bindString(26, entityCast.synchronizedAt);
				statement.bindLong(27, entityCast.totalParkingFee);
				// As in case 5, locationZoneId is the only null-checked field of this entity.
				if (entityCast.locationZoneId == null) statement.bindNull(28); else statement.bindLong(28, entityCast.locationZoneId);
				statement.bindString(29, entityCast.paymentsJson);
				statement.bindLong(30, entityCast.id);
				return;
			}

			case 12: {
				ParkingSlipEntity entityCast = (ParkingSlipEntity) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			case 13: {
				ParkingSlipEntity entityCast = (ParkingSlipEntity) entity;
				statement.bindLong(1, entityCast.id);
				// agentUuid, createdAt at index 8 and parkingSlipType at index 30 are the only
				// text fields of this case bound without a null check; the other text fields go to
				// bindNull when absent.
				statement.bindString(2, entityCast.agentUuid);
				statement.bindLong(3, entityCast.appliedDiscountAmount);
				if (entityCast.cardNumber == null) statement.bindNull(4); else statement.bindString(4, entityCast.cardNumber);
				if (entityCast.checkinTime == null) statement.bindNull(5); else statement.bindString(5, entityCast.checkinTime);
				if (entityCast.checkoutTime == null) statement.bindNull(6); else statement.bindString(6, entityCast.checkoutTime);
				statement.bindLong(7, entityCast.coreUserId);
				statement.bindString(8, entityCast.createdAt);
				if (entityCast.deletedAt == null) statement.bindNull(9); else statement.bindString(9, entityCast.deletedAt);
				// SQLite has no boolean type, so digitalTicket is stored as an integer: true binds
				// 1 and false binds 0.
				final int _tmp = entityCast.digitalTicket ? 1 : 0;
				statement.bindLong(10, _tmp);
				if (entityCast.duration == null) statement.bindNull(11); else statement.bindString(11, entityCast.duration);
				statement.bindLong(12, entityCast.durationInMinutes);
				statement.bindLong(13, entityCast.entryLocationGateId);
				if (entityCast.entryPhoto == null) statement.bindNull(14); else statement.bindString(14, entityCast.entryPhoto);
				if (entityCast.entryPhotos == null) statement.bindNull(15); else statement.bindString(15, entityCast.entryPhotos);
				statement.bindLong(16, entityCast.exitLocationGateId);
				if (entityCast.exitPhoto == null) statement.bindNull(17); else statement.bindString(17, entityCast.exitPhoto);
				if (entityCast.exitPhotos == null) statement.bindNull(18); else statement.bindString(18, entityCast.exitPhotos);
				statement.bindLong(19, entityCast.gracePeriodEntry);
				statement.bindLong(20, entityCast.gracePeriodPay);
				if (entityCast.linkParkingSlipId == null) statement.bindNull(21); else statement.bindString(21, entityCast.linkParkingSlipId);
				statement.bindLong(22, entityCast.locationId);
				if (entityCast.locationPrice == null) statement.bindNull(23); else statement.bindString(23, entityCast.locationPrice);
				// locationZoneId is bound directly here, unlike the on-street cases, where the
				// field of the same name is null-checked first.
				statement.bindLong(24, entityCast.locationZoneId);
				if (entityCast.membershipId == null) statement.bindNull(25); else statement.bindString(25, entityCast.membershipId);
				if (entityCast.membershipProductType == null) statement.bindNull(26); else statement.bindString(26, entityCast.membershipProductType);
				statement.bindLong(27, entityCast.parkingFee);
				if (entityCast.parkingSlipNumber == null) statement.bindNull(28); else statement.bindString(28, entityCast.parkingSlipNumber);
				if (entityCast.parkingSlipStatus == null) statement.bindNull(29); else statement.bindString(29, entityCast.parkingSlipStatus);
				statement.bindString(30, entityCast.parkingSlipType);
				if (entityCast.qiqoIdentifier == null) statement.bindNull(31); else statement.bindString(31, entityCast.qiqoIdentifier);
				if (entityCast.refTicketId == null) statement.bindNull(32); else statement.bindString(32, entityCast.refTicketId);
				if (entityCast.remainingGracePeriodEntry == null) statement.bindNull(33); else statement.bindString(33, entityCast.remainingGracePeriodEntry);
				if (entityCast.shiftId == null) statement.bindNull(34); else statement.bindString(34, entityCast.shiftId);
				if (entityCast.updatedAt == null) statement.bindNull(35); else statement.bindString(35, entityCast.updatedAt);
				if (entityCast.vehiclePlateNumber == null) statement.bindNull(36); else statement.bindString(36, entityCast.vehiclePlateNumber);
				if (entityCast.vehicleType == null) statement.bindNull(37); else statement.bindString(37, entityCast.vehicleType);
				if (entityCast.verifiedBy == null) statement.bindNull(38); else statement.bindString(38, entityCast.verifiedBy);
				if (entityCast.verifiedDate == null) statement.bindNull(39); else statement.bindString(39, entityCast.verifiedDate);
				if (entityCast.zoneHistory == null) statement.bindNull(40); else statement.bindString(40, entityCast.zoneHistory);
				// Index 41 is the WHERE id, matching the forty-first question mark of the case 13
				// query.
				statement.bindLong(41, entityCast.id);
				return;
			}

			case 14: {
				ParkingSlipPaymentEntity entityCast = (ParkingSlipPaymentEntity) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			case 15: {
				ParkingSlipPaymentEntity entityCast = (ParkingSlipPaymentEntity) entity;
				statement.bindLong(1, entityCast.id);
				statement.bindLong(2, entityCast.amount);
				statement.bindLong(3, entityCast.appliedDiscountAmount);
				statement.bindLong(4, entityCast.convenienceFee);
				if (entityCast.couponCategory == null) statement.bindNull(5); else statement.bindString(5, entityCast.couponCategory);
				if (entityCast.couponCode == null) statement.bindNull(6); else statement.bindString(6, entityCast.couponCode);
				// couponId goes through bindString here, so this entity holds it as text, unlike
				// the integer binding in the on-street payment cases.
				if (entityCast.couponId == null) statement.bindNull(7); else statement.bindString(7, entityCast.couponId);
				if (entityCast.couponSource == null) statement.bindNull(8); else statement.bindString(8, entityCast.couponSource);
				// createdAt and parkingSlipPaymentStatus at index 22 are the only text fields in
				// this case bound without a null check.
				statement.bindString(9, entityCast.createdAt);
				if (entityCast.deletedAt == null) statement.bindNull(10); else statement.bindString(10, entityCast.deletedAt);
				statement.bindLong(11, entityCast.discountAmount);
				if (entityCast.discountType == null) statement.bindNull(12); else statement.bindString(12, entityCast.discountType);
				if (entityCast.identifier == null) statement.bindNull(13); else statement.bindString(13, entityCast.identifier);
				statement.bindLong(14, entityCast.locationId);
				if (entityCast.log == null) statement.bindNull(15); else statement.bindString(15, entityCast.log);
				statement.bindLong(16, entityCast.lostTicketFee);
				statement.bindLong(17, entityCast.mdrFee);
				if (entityCast.mid == null) statement.bindNull(18); else statement.bindString(18, entityCast.mid);
				statement.bindLong(19, entityCast.overnightFee);
				if (entityCast.selvinorRefNumber == null) statement.bindNull(20); else statement.bindString(20, entityCast.selvinorRefNumber);
				if (entityCast.parkingSlipNumber == null) statement.bindNull(21); else statement.bindString(21, entityCast.parkingSlipNumber);
				statement.bindString(22, entityCast.parkingSlipPaymentStatus);
				if (entityCast.paymentMethod == null) statement.bindNull(23); else statement.bindString(23, entityCast.paymentMethod);
				if (entityCast.paymentMethodType == null) statement.bindNull(24); else statement.bindString(24, entityCast.paymentMethodType);
				if (entityCast.refNumber == null) statement.bindNull(25); else statement.bindString(25, entityCast.refNumber);
				statement.bindLong(26, entityCast.subAmount);
				if (entityCast.tid == null) statement.bindNull(27); else statement.bindString(27, entityCast.tid);
				statement.bindLong(28, entityCast.totalAmount);
				if (entityCast.updatedAt == null) statement.bindNull(29); else statement.bindString(29, entityCast.updatedAt);
				// usePoints is a nullable Boolean folded into three states: null stays SQL NULL,
				// true becomes 1 and false becomes 0, so an unset value stays distinct from an
				// explicit false.
				final Integer _tmp = entityCast.usePoints == null ? null : (entityCast.usePoints ? 1 : 0);
				// The Integer is unboxed only in the non-null branch, so bindLong is never handed
				// a null here.
				if (_tmp == null) statement.bindNull(30); else statement.bindLong(30, _tmp);
				statement.bindLong(31, entityCast.id);
				return;
			}

			case 16: {
				ReportEntity entityCast = (ReportEntity) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			case 17: {
				ReportEntity entityCast = (ReportEntity) entity;
				statement.bindLong(1, entityCast.id);
				// reportId is bound without a check, while every field after it up to imagesJson
				// is guarded; locationId among them binds as an integer rather than text.
				statement.bindLong(2, entityCast.reportId);
				if (entityCast.createdAt == null) statement.bindNull(3); else statement.bindString(3, entityCast.createdAt);
				if (entityCast.updatedAt == null) statement.bindNull(4); else statement.bindString(4, entityCast.updatedAt);
				if (entityCast.deletedAt == null) statement.bindNull(5); else statement.bindString(5, entityCast.deletedAt);
				if (entityCast.locationId == null) statement.bindNull(6); else statement.bindLong(6, entityCast.locationId);
				if (entityCast.locationName == null) statement.bindNull(7); else statement.bindString(7, entityCast.locationName);
				if (entityCast.createdBy == null) statement.bindNull(8); else statement.bindString(8, entityCast.createdBy);
				if (entityCast.plateNumber == null) statement.bindNull(9); else statement.bindString(9, entityCast.plateNumber);
				if (entityCast.dateReported == null) statement.bindNull(10); else statement.bindString(10, entityCast.dateReported);
				if (entityCast.slotNumber == null) statement.bindNull(11); else statement.bindString(11, entityCast.slotNumber);
				if (entityCast.category == null) statement.bindNull(12); else statement.bindString(12, entityCast.category);
				if (entityCast.details == null) statement.bindNull(13); else statement.bindString(13, entityCast.details);
				if (entityCast.imagesJson == null) statement.bindNull(14); else statement.bindString(14, entityCast.imagesJson);
				statement.bindLong(15, entityCast.id);
				return;
			}

			case 18: {
				ReservationsEntity entityCast = (ReservationsEntity) entity;
				statement.bindLong(1, entityCast.id);
				return;
			}

			// Every field of this entity is bound unguarded, in the same order as the SET list of
			// the case 19 query.
			case 19: {
				ReservationsEntity entityCast = (ReservationsEntity) entity;
				statement.bindLong(1, entityCast.id);
				statement.bindString(2, entityCast.locationName);
				statement.bindString(3, entityCast.plateNumber);
				statement.bindString(4, entityCast.vehicleType);
				statement.bindString(5, entityCast.checkinTime);
				statement.bindString(6, entityCast.checkoutTime);
				statement.bindString(7, entityCast.reservationStatus);
				statement.bindLong(8, entityCast.id);
				return;
			}

			case 20: {
				TicketEntity entityCast = (TicketEntity) entity;
				// Ticket rows are found by localId, the same value the update branch binds last
				// for its WHERE clause.
				statement.bindLong(1, entityCast.localId);
				return;
			}

			// Handles 21 and any selector outside 0 to 20, matching the default of createQuery, so
			// both switches land on the ticket update together.
			default: {
				TicketEntity entityCast = (TicketEntity) entity;
				statement.bindLong(1, entityCast.localId);
				statement.bindLong(2, entityCast.remoteId);
				statement.bindString(3, entityCast.status);
				// Unlike the other tables, the ticket's createdAt, deletedAt, updatedAt,
				// checkinTime and checkoutTime are bound as integers rather than text.
				statement.bindLong(4, entityCast.createdAt);
				statement.bindLong(5, entityCast.deletedAt);
				statement.bindLong(6, entityCast.updatedAt);
				statement.bindLong(7, entityCast.accountId);
				statement.bindLong(8, entityCast.officerId);
				statement.bindLong(9, entityCast.checkinTime);
				statement.bindLong(10, entityCast.checkoutTime);
				statement.bindLong(11, entityCast.gracePeriod);
				statement.bindLong(12, entityCast.locationGate);
				statement.bindLong(13, entityCast.locationId);
				statement.bindLong(14, entityCast.parkingFee);
				// Text fields such as parkingLocation, ticketNumber and paymentRefNumber are bound
				// with bindString without null checks, as are all the numeric fields of this case.
				statement.bindString(15, entityCast.parkingLocation);
				statement.bindLong(16, entityCast.reservationId);
				statement.bindString(17, entityCast.ticketNumber);
				statement.bindString(18, entityCast.ticketStatus);
				statement.bindString(19, entityCast.paymentStatus);
				statement.bindString(20, entityCast.vehiclePlateNumber);
				statement.bindString(21, entityCast.vehicleType);
				statement.bindLong(22, entityCast.totalParkingFee);
				statement.bindString(23, entityCast.priceRule);
				statement.bindLong(24, entityCast.overnightFee);
				statement.bindLong(25, entityCast.maxDailyPrice);
				statement.bindString(26, entityCast.paymentMethod);
				statement.bindString(27, entityCast.paymentRefNumber);
				// Index 28 repeats localId for the WHERE clause, after index 1 wrote the same
				// value into local_id, so the row keeps its key.
				statement.bindLong(28, entityCast.localId);
				return;
			}
		}
	}
}
