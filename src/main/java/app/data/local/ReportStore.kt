/*
 * Works as one of several unrelated helpers, chosen by kind, which each constructor sets and which
 * the when blocks read. The slots first, second and third hold whatever that constructor stored,
 * and every method casts them back, so calling a method meant for another kind fails at the cast.
 * Image-source kinds rewind their stream or descriptor before every header or bitmap read. The
 * general kind constructor starts a cleanup thread that passes collected weak references to
 * onReleased. Kind 0 wraps a Room database for report reads and writes, which uploadReports
 * combines with image uploads and a remote create call.
 */
package app.data.local

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.viewbinding.ViewBinding
import app.callback.ClickCallback
import app.upload.UploadImageRepository
import app.util.toApiBooking
import barcodecapture.BarcodeCaptureView
import bitmap.BitmapResource
import bitmap.BufferedImageStream
import checks.Preconditions
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.selvinor.enforcer.network.Service
import decode.HeaderParser
import decode.Key
import decode.Options
import disposables.DisposableBag
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import encoding.ValueEncoder
import engine.Engine
import engine.EngineJob
import engine.EngineResource
import engine.Resource
import engine.ResourceListener
import engine.WeakResourceRef
import app.parking.ReportEntity
import gif.GifDrawable
import app.notification.MultiTypeHandler
import history.HistoryView
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.instrumentation.file.SentryFileInputStream
import pool.ArrayPool
import pool.BitmapPool
import prefs.SharedPreferencesManager
import com.google.firebase.encoders.config.EncoderConfig
import app.report.helpers.ReportRequestHelper
import request.ResourceCallback
import app.reservation.ReservationView
import result.Failure
import result.Outcome
import result.Success
import payment.resolve.ReportItem as ReportForm
import submission.ReportSubmitted
import submission.SavedOffline
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.ReferenceQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

// One class serving several roles: kind selects the role, first/second/third hold its collaborators.
class ReportStore : ViewBinding, ResourceTranscoder<Drawable, ByteArray>, EncoderConfig<ReportStore> {
    /**
     * Set once by every constructor. Constructors without a kind parameter fix it themselves, for
     * example 15 for the stream constructor, 16 for the descriptor one and 0 for the database one.
     */
    val kind: Int
    /**
     * Their meaning depends on kind and is fixed by whichever constructor ran. Each method casts
     * them to the types it expects without checking kind first.
     */
    var first: Any? = null; var second: Any? = null; var third: Any? = null

    /**
     * Stores only kind and leaves all three slots null, so any method that casts a slot fails
     * unless the public slots are assigned afterwards.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }
    /**
     * Kinds 20 and 22 get two encoder maps plus the fallback encoder. Every other kind gets a
     * weak-reference map, a reference queue and a cleanup task started at once.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                // first holds value encoders and second holds object encoders, both keyed by
                // class. The registerEncoder overloads keep a class in at most one of the two
                // maps.
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                // Used for a class found in neither map; it throws EncodingException naming the
                // type.
                third = FALLBACK_ENCODER
            }
            22 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                third = FALLBACK_ENCODER
            }
            else -> {
                // Each instance built through this branch gets its own single-thread executor from
                // CLEANUP_THREAD_FACTORY.
                val executor: Executor = Executors.newSingleThreadExecutor(CLEANUP_THREAD_FACTORY)
                // Maps each Key to the WeakResourceRef that track registered. second is the queue
                // those refs join once their referents are collected.
                first = HashMap<Any?, Any?>()
                second = ReferenceQueue<Any?>()
                // The task is submitted after both slots are assigned, and handing a task to an
                // executor publishes earlier writes, so the cleanup thread sees the map and the
                // queue.
                executor.execute { cleanReferenceQueue() }
            }
        }
    }
    /**
     * The only constructor that takes arbitrary slot values. It suits kinds such as the view
     * bindings, whose root view getRoot reads from first.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }
    /**
     * Kind 15 keeps the pool in second, the parser list in third and, in first, a rewinder over
     * the stream that borrows buffers from the same pool. A null pool or list fails the
     * precondition before construction completes.
     */
    constructor(arrayPool: ArrayPool?, stream: InputStream?, list: List<*>?) {
        this.kind = 15
        Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        second = arrayPool
        Preconditions.checkNotNull(list, "Argument must not be null")
        third = list
        first = InputStreamRewinder(stream, arrayPool)
    }
    /**
     * Kinds 25, 24 and 27 keep the view in first, the network Service in second and a fresh
     * DisposableBag in third.
     */
    constructor(view: ReservationView, service: Service?) {
        this.kind = 25
        first = view
        second = service
        third = DisposableBag()
    }
    constructor(view: HistoryView, service: Service?, sharedPreferencesManager: SharedPreferencesManager) {
        this.kind = 24
        first = view
        second = service
        third = DisposableBag()
    }
    constructor(view: BarcodeCaptureView, service: Service?) {
        this.kind = 27
        first = view
        second = service
        third = DisposableBag()
    }
    /**
     * Kind 16 arranges its slots differently from kind 15: the pool is in first, the parsers in
     * second and the rewinder in third. The descriptor branches of getOrientation and getType cast
     * in this order.
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: ArrayList<*>?, arrayPool: ArrayPool?) {
        this.kind = 16
        Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        first = arrayPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        second = parsers
        third = ParcelFileDescriptorRewinder(descriptor)
    }
    /**
     * Kind 0 keeps the database in first, the insert adapter that insertReport uses in second, and
     * the delete/update adapter that uploadReports uses for its local write in third.
     */
    constructor(database: RoomDatabase) {
        this.kind = 0
        first = database
        MultiEntityInsertAdapter(database, 8)
        second = MultiEntityInsertAdapter(database, 9)
        third = MultiEntityDeleteUpdateAdapter(database, 16)
        MultiEntityDeleteUpdateAdapter(database, 17)
    }
    /**
     * Kind 4 stores the job in first, the callback in second and the engine in third, the reverse
     * of the argument order.
     */
    constructor(engine: Engine?, callback: ResourceCallback?, engineJob: EngineJob?) {
        this.kind = 4
        third = engine
        second = callback
        first = engineJob
    }

    /**
     * Each kind from 5 to 13 names the root view type held in first. Any other kind, including the
     * non-binding ones, is cast to LinearLayout, which fails unless first really is one.
     */
    override fun getRoot(): View {
        when (this.kind) {
            5 -> return first as ConstraintLayout
            6 -> return first as LinearLayout
            7 -> return first as LinearLayout
            8 -> return first as ConstraintLayout
            9 -> return first as ConstraintLayout
            10 -> return first as ConstraintLayout
            11 -> return first as ConstraintLayout
            12 -> return first as LinearLayout
            13 -> return first as ConstraintLayout
            else -> return first as LinearLayout
        }
    }

    /**
     * Storing a value encoder removes any object encoder for the same class, so the latest
     * registration of either sort wins. Both branches behave the same and return this for
     * chaining.
     */
    override fun <U : Any> registerEncoder(clazz: Class<U>, factory: ValueEncoder<in U>): ReportStore {
        when (this.kind) {
            20 -> {
                (first as HashMap<Any?, Any?>).put(clazz, factory)
                (second as HashMap<Any?, Any?>).remove(clazz)
                return this
            }
            else -> {
                (first as HashMap<Any?, Any?>).put(clazz, factory)
                (second as HashMap<Any?, Any?>).remove(clazz)
                return this
            }
        }
    }

    // Object encoders go to the second map and leave the first, the mirror of the value encoders.
    override fun <U : Any> registerEncoder(clazz: Class<U>, encoder: ObjectEncoder<in U>): ReportStore {
        (second as HashMap<Any?, Any?>).put(clazz, encoder)
        (first as HashMap<Any?, Any?>).remove(clazz)
        return this
    }

    /**
     * A bitmap drawable is wrapped in a pooled BitmapResource from the pool in first and handed to
     * the bitmap transcoder in second. A GIF drawable goes to third unchanged, and any other
     * drawable yields null.
     */
    override fun transcode(resource: Resource<Drawable>, options: Options): Resource<ByteArray>? {
        val bitmapDrawable: Drawable = resource.get() as Drawable
        if (bitmapDrawable is BitmapDrawable) {
            val bitmap: Bitmap = bitmapDrawable.bitmap
            // The !! turns a null from obtain into a NullPointerException instead of passing null
            // on to the transcoder.
            val bitmapResource = BitmapResource.obtain(bitmap, first as BitmapPool)
            return (second as ResourceTranscoder<Bitmap, ByteArray>).transcode(bitmapResource!!, options)
        }
        if (bitmapDrawable is GifDrawable) {
            return (third as ResourceTranscoder<GifDrawable, ByteArray>).transcode(resource as Resource<GifDrawable>, options)
        }
        return null
    }

    @Synchronized
    fun track(key: Key, resource: EngineResource) {
        // Tying the reference to the queue in second makes it appear in cleanReferenceQueue once
        // the EngineResource is collected.
        val weakResourceRef = WeakResourceRef(key, resource, second as ReferenceQueue<Any?>)
        val put: WeakResourceRef? = (first as HashMap<Any?, Any?>).put(key, weakResourceRef) as WeakResourceRef?
        if (put != null) {
            put.resource = null
            put.clear()
        }
    }

    /**
     * The map entry for the key is removed under the lock in every case. Only a cacheable
     * reference that still holds its resource continues past the lock.
     */
    fun onReleased(weakRef: WeakResourceRef) {
        val resource: Resource<*>
        synchronized(this) {
            (first as HashMap<Any?, Any?>).remove(weakRef.key)
            if (!weakRef.isCacheable) {
                return
            }
            resource = weakRef.resource ?: return
        }
        // third must be the engine's ResourceListener. The callback runs outside the lock, so no
        // lock is held while the engine is called.
        val engineResource = EngineResource(resource, true, false, weakRef.key, third as ResourceListener)
        (third as ResourceListener).onResourceReleased(weakRef.key, engineResource)
    }

    /**
     * Kind 15 decodes from the rewound stream. Every other kind treats third as a descriptor
     * rewinder and decodes from its rewound descriptor. The options pass straight to BitmapFactory
     * either way.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (this.kind) {
            15 -> {
                // Rewinding before decoding makes the decode start from the stream's mark rather
                // than wherever an earlier header read stopped.
                val stream = (first as InputStreamRewinder).rewindAndGet()
                return BitmapFactory.decodeStream(stream, null, options)
            }
            else -> return BitmapFactory.decodeFileDescriptor((third as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options)
        }
    }

    @Throws(IOException::class)
    fun getOrientation(): Int {
        when (this.kind) {
            15 -> {
                // Rewound first for the same reason as decodeBitmap, because orientation and type
                // reads share one stream.
                val stream = (first as InputStreamRewinder).rewindAndGet()
                return ImageHeaderParserUtils.getOrientation(third as List<ImageHeaderParser>, stream, second as ArrayPool)
            }
            else -> {
                // The descriptor path opens a fresh buffered stream for each parser instead of
                // going through ImageHeaderParserUtils.
                val rewinder = third as ParcelFileDescriptorRewinder
                val arrayPool = first as ArrayPool
                val parsers = second as ArrayList<*>
                val size = parsers.size
                var index = 0
                // Parsers are tried in list order, and the first answer other than -1 wins. With
                // answers -1, 6 and 3, the result is 6 and the third parser is never asked. An
                // empty list, or all -1 answers, gives -1.
                while (true) {
                    var orientation = -1
                    if (index >= size) {
                        return orientation
                    }
                    val parser = parsers[index] as HeaderParser
                    var stream: BufferedImageStream? = null
                    try {
                        // Rewinding before each parser puts the descriptor back at its start, so
                        // each parser reads from the first byte whatever the previous one
                        // consumed.
                        val fileDescriptor = rewinder.rewindAndGet().fileDescriptor
                        // Sentry's factory wraps the file stream so its reads are recorded, and
                        // the buffered stream borrows its arrays from the pool.
                        stream = BufferedImageStream(SentryFileInputStream.Factory.create(FileInputStream(fileDescriptor), fileDescriptor), arrayPool)
                        orientation = parser.getOrientation(stream, arrayPool)
                    } finally {
                        // An IOException from close is swallowed, so it cannot replace the
                        // parser's result or its exception.
                        try {
                            stream?.close()
                        } catch (e: IOException) {
                        }
                        // Runs even when the parser throws, which leaves the descriptor at its
                        // start for the next parser or for decodeBitmap.
                        rewinder.rewindAndGet()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                    index++
                }
            }
        }
    }

    @Throws(IOException::class)
    fun getType(): ImageHeaderParser.ImageType {
        when (this.kind) {
            15 -> {
                val stream = (first as InputStreamRewinder).rewindAndGet()
                return ImageHeaderParserUtils.getType(third as List<ImageHeaderParser>, stream, second as ArrayPool)
            }
            else -> {
                val rewinder = third as ParcelFileDescriptorRewinder
                val arrayPool = first as ArrayPool
                val parsers = second as List<*>
                val size = parsers.size
                var index = 0
                while (true) {
                    if (index >= size) {
                        return ImageHeaderParser.ImageType.UNKNOWN
                    }
                    val parser = parsers[index] as HeaderParser
                    var stream: BufferedImageStream? = null
                    var type: ImageHeaderParser.ImageType = ImageHeaderParser.ImageType.UNKNOWN
                    try {
                        val fileDescriptor = rewinder.rewindAndGet().fileDescriptor
                        stream = BufferedImageStream(SentryFileInputStream.Factory.create(FileInputStream(fileDescriptor), fileDescriptor), arrayPool)
                        type = parser.getType(stream)
                    } finally {
                        try {
                            stream?.close()
                        } catch (e: IOException) {
                        }
                        rewinder.rewindAndGet()
                    }
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                    index++
                }
            }
        }
    }

    fun rewind() {
        when (this.kind) {
            15 -> {
                // The mark limit is set to the current buffer length under the stream's lock.
                // Kinds other than 15 do nothing here.
                (first as InputStreamRewinder).fixMarkLimits()
                return
            }
            else -> return
        }
    }

    private fun clearState() {
    }

    /**
     * Returns every row whose id matches, or an empty list if none do. Nullable columns become
     * null fields, while id and report_id are read as plain ints. Column positions are looked up
     * by name once, before the loop.
     */
    fun findById(id: Int): ArrayList<ReportEntity> {
        // A child span opens only when Sentry has an active span. Otherwise spanValue stays null
        // and the null checks skip the timing.
        val spanValue: ISpan? = Sentry.getSpan()?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ReportDao")
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from report where id = ?", 1)
        query.bindLong(1, id.toLong())
        val database = first as RoomDatabase
        // Room's guard against running this blocking query inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = androidx.room.util.query(database, query, false, null)
        return try {
            val columnIndexOrThrow: Int = getColumnIndexOrThrow(cursor, "id")
            val columnIndexOrThrow1: Int = getColumnIndexOrThrow(cursor, "report_id")
            val columnIndexOrThrow2: Int = getColumnIndexOrThrow(cursor, "created_at")
            val columnIndexOrThrow3: Int = getColumnIndexOrThrow(cursor, "updated_at")
            val columnIndexOrThrow4: Int = getColumnIndexOrThrow(cursor, "deleted_at")
            val columnIndexOrThrow5: Int = getColumnIndexOrThrow(cursor, "location_id")
            val columnIndexOrThrow6: Int = getColumnIndexOrThrow(cursor, "location_name")
            val columnIndexOrThrow7: Int = getColumnIndexOrThrow(cursor, "created_by")
            val columnIndexOrThrow8: Int = getColumnIndexOrThrow(cursor, "plate_number")
            val columnIndexOrThrow9: Int = getColumnIndexOrThrow(cursor, "date_reported")
            val columnIndexOrThrow10: Int = getColumnIndexOrThrow(cursor, "slot_number")
            val columnIndexOrThrow11: Int = getColumnIndexOrThrow(cursor, "category")
            val columnIndexOrThrow12: Int = getColumnIndexOrThrow(cursor, "details")
            val columnIndexOrThrow13: Int = getColumnIndexOrThrow(cursor, "images_json")
            // Sized to the cursor's row count so the list never has to grow.
            val arrayList: ArrayList<ReportEntity> = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(ReportEntity(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow1), if (cursor.isNull(columnIndexOrThrow2)) null else cursor.getString(columnIndexOrThrow2), if (cursor.isNull(columnIndexOrThrow3)) null else cursor.getString(columnIndexOrThrow3), if (cursor.isNull(columnIndexOrThrow4)) null else cursor.getString(columnIndexOrThrow4), if (cursor.isNull(columnIndexOrThrow5)) null else cursor.getInt(columnIndexOrThrow5), if (cursor.isNull(columnIndexOrThrow6)) null else cursor.getString(columnIndexOrThrow6), if (cursor.isNull(columnIndexOrThrow7)) null else cursor.getString(columnIndexOrThrow7), if (cursor.isNull(columnIndexOrThrow8)) null else cursor.getString(columnIndexOrThrow8), if (cursor.isNull(columnIndexOrThrow9)) null else cursor.getString(columnIndexOrThrow9), if (cursor.isNull(columnIndexOrThrow10)) null else cursor.getString(columnIndexOrThrow10), if (cursor.isNull(columnIndexOrThrow11)) null else cursor.getString(columnIndexOrThrow11), if (cursor.isNull(columnIndexOrThrow12)) null else cursor.getString(columnIndexOrThrow12), if (cursor.isNull(columnIndexOrThrow13)) null else cursor.getString(columnIndexOrThrow13)))
            }
            arrayList
        } finally {
            // Cleanup runs even when a column is missing and getColumnIndexOrThrow throws: the
            // cursor is closed, the span finished and the pooled query released.
            cursor.close()
            if (spanValue != null) {
                spanValue.finish()
            }
            query.release()
        }
    }

    /**
     * Inserts one entity in its own transaction and returns the row id from the adapter in second.
     * If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back and
     * the exception reaches the caller. The span is marked OK only on success but finished either
     * way.
     */
    fun insertReport(value: ReportEntity): Long {
        val spanValue: ISpan? = Sentry.getSpan()?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ReportDao")
        val database = first as RoomDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val longValue: Long = (second as MultiEntityInsertAdapter).insertAndReturnId(value)
            database.setTransactionSuccessful()
            if (spanValue != null) {
                spanValue.setStatus(SpanStatus.OK)
            }
            longValue
        } finally {
            database.endTransaction()
            if (spanValue != null) {
                spanValue.finish()
            }
        }
    }

    /**
     * Offline, the report is saved locally and SavedOffline carries its row id. Online, images are
     * uploaded, the report is created remotely and then written locally through the kind 0 store,
     * and success yields ReportSubmitted.
     */
    suspend fun uploadReports(items: ReportForm?, path: String?): Outcome {
        val reportRequestHelper: ReportRequestHelper = first as ReportRequestHelper
        // The helper (kind 12) keeps the report DAO in extra.
        val reportStore = reportRequestHelper.extra as ReportStore
        if (!(third as MultiTypeHandler).isNetworkConnected()) {
            // Offline: keep the report in the local database
            val report = items!!
            val saved: Outcome = try {
                Success(reportStore.insertReport(report.toApiBooking()))
            } catch (e: Exception) {
                e.printStackTrace()
                Failure(e.message.toString())
            }
            // An insert error becomes a Failure with its message inside this method, but only
            // Failure("Unknown") is returned to the caller.
            return if (saved is Success) Success(SavedOffline(saved.value as Long)) else Failure("Unknown")
        }
        val list = ArrayList<String>()
        val images = items?.images
        if (items != null && images != null) {
            // Failed uploads are skipped; only successful results are kept
            for (imagePath in images) {
                // Images upload one at a time in list order. The resulting list keeps that order,
                // minus any image that failed.
                // second is the upload use case (ClickCallback kind 18) over the image repository.
                val uploaded = ((second as ClickCallback).target as UploadImageRepository).uploadImage(imagePath, path.toString())
                when (uploaded) {
                    is Success -> list.add(uploaded.value as String)
                    is Failure -> {}
                }
            }
        }
        if (items != null) {
            // The list of paths is replaced by the upload results. A report whose images all fail
            // is still created, with an empty image list.
            items.images = list
        }
        // A null items throws here on the online path as well.
        val created = reportRequestHelper.createReport(items!!)
        if (created !is Success) {
            // A Failure from the helper keeps its reason. Any other outcome that is not a Success
            // becomes Unknown.
            if (created is Failure) return Failure(created.reason)
            return Failure("Unknown")
        }
        // After the remote create succeeds, the same entity is written through the delete/update
        // adapter in one transaction, the same pattern as insertReport.
        val synced: Outcome = try {
            val store = reportStore
            val entity = items.toApiBooking()
            val spanValue: ISpan? = Sentry.getSpan()?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ReportDao")
            val database = store.first as RoomDatabase
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                (store.third as MultiEntityDeleteUpdateAdapter).handle(entity)
                database.setTransactionSuccessful()
                if (spanValue != null) {
                    spanValue.setStatus(SpanStatus.OK)
                }
            } finally {
                database.endTransaction()
                if (spanValue != null) {
                    spanValue.finish()
                }
            }
            Success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Failure(e.message.toString())
        }
        // If the local write fails, the call reports Failure even though the remote create has
        // already succeeded.
        return if (synced is Success) Success(ReportSubmitted) else Failure("Unknown")
    }

    // Runs on the cleanup thread: each reference the collector enqueues is handed to onReleased,
    // until the thread is interrupted.
    private fun cleanReferenceQueue() {
        val queue = second as ReferenceQueue<Any?>
        while (!Thread.currentThread().isInterrupted) {
            // remove blocks until the collector enqueues a reference. An interrupt sets the flag
            // again, so the while condition ends the loop.
            try {
                onReleased(queue.remove() as WeakResourceRef)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }

    companion object {
        // A type with no registered encoder cannot be encoded.
        private val FALLBACK_ENCODER = ObjectEncoder<Any> { value, _ ->
            throw EncodingException("Couldn't find encoder for type " + value.javaClass.canonicalName)
        }

        // The reference cleaner runs on a background-priority thread.
        private val CLEANUP_THREAD_FACTORY = ThreadFactory { runnable ->
            Thread({
                // The priority is set inside the new thread's own runnable because
                // setThreadPriority changes the calling thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
                runnable.run()
            }, "glide-active-resources")
        }
    }
}
