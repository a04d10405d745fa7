/*
 * One class plays many unrelated roles, picked by kind and by the constructor used. Each method
 * casts the shared holder and state fields to the types its role needs, so a method called on an
 * instance built for another role throws ClassCastException. The roles include loading debug-meta
 * properties from classpath resources (kind 0) or from app assets, stamping values with a
 * scheduler's clock, and returning a view-binding root. It also covers looking up and
 * instantiating transport backend factories named in service metadata, and inserting payment
 * requests inside a Room transaction.
 */
package io.sentry.internal.debugmeta;

import io.reactivex.rxjava3.schedulers.Timed;
import com.selvinor.enforcer.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.TelemetryLogging;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import androidx.room.CoroutinesRoom;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import onstreet.activity.OnStreetActivityPaymentRequestEntity;

import app.util.ArgumentChecks;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.os.BaseBundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.room.RoomDatabase;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.measurement.v_2;

import io.sentry.ILogger;
import io.sentry.SentryEnvelopeHeader;
import io.sentry.SentryEnvelopeItem;
import io.sentry.SentryLevel;
import io.sentry.W0_2;
import io.sentry.android.core.r_2;
import io.sentry.protocol.SdkVersion;
import io.sentry.protocol.SentryId;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.functions.Function;

import app.data.local.OnStreetDao;

import app.data.local.MultiEntityDeleteUpdateAdapter;
import app.data.local.MultiEntityInsertAdapter;
import app.data.local.MultiRoleAdapter;
import app.integration.adapters.ComponentHolder;



public final class c implements IDebugMetaLoader, ViewBinding, v_2, Function, OnStreetDao
{
	// Selects which of the roles below this instance plays
	public final int kind;

	/**
	 * Set once by the constructor, and its type depends on the role. For example, it is a logger
	 * for debug meta, a Context for backend lookup, a RoomDatabase for inserts, and a TimeUnit for
	 * apply.
	 */
	public final Object holder;

	/**
	 * Not final, because createBackend replaces a null value here with its cached name-to-class
	 * map on first use.
	 */
	public Object state;

	/**
	 * Returns null, not an empty list, when nothing loads. Kind 0 gathers every classpath resource
	 * with this name. Any other kind reads the single file from the Context's assets.
	 */
	@Override
	public final List loadDebugMeta()
	{
		List list = null;
		Object holder = this.holder;
		switch ( kind )
		{
			case 0:
			{
				ILogger logger = (ILogger) holder;
				ArrayList arrayList = new ArrayList();
				try
				{
					ClassLoader classLoader = (ClassLoader) state;
					Enumeration<URL> resources = classLoader.getResources( "sentry-debug-meta.properties" );
					while ( resources.hasMoreElements() )
					{
						URL url = resources.nextElement();
						// Only a RuntimeException from a malformed file is caught per URL, so
						// later files still load. An IOException leaves the loop for the outer
						// catch, which ends the scan but keeps what was already collected.
						try ( InputStream inputStream = url.openStream() )
						{
							Properties properties = new Properties();
							properties.load( inputStream );
							arrayList.add( properties );
							logger.log( SentryLevel.INFO, "Debug Meta Data Properties loaded from %s", url );
						}
						catch ( RuntimeException e )
						{
							logger.log( SentryLevel.ERROR, e, "%s file is malformed.", url );
						}
					}
				}
				catch ( IOException e )
				{
					logger.log( SentryLevel.ERROR, e, "Failed to load %s", "sentry-debug-meta.properties" );
				}
				if ( arrayList.isEmpty() )
				{
					logger.log( SentryLevel.INFO, "No %s file was found.", "sentry-debug-meta.properties" );
				}
				else
				{
					list = arrayList;
				}
				return list;
			}
			default:
			{
				ILogger logger = (ILogger) holder;
				Context context = (Context) state;
				AssetManager assets = context.getAssets();
				try
				{
					List loaded;
					// If the asset is absent, assets.open throws FileNotFoundException, which is
					// logged at INFO rather than ERROR.
					try ( InputStream bufferedInputStream = new BufferedInputStream( assets.open( "sentry-debug-meta.properties" ) ) )
					{
						Properties properties2 = new Properties();
						properties2.load( bufferedInputStream );
						loaded = Collections.singletonList( properties2 );
					}
					list = loaded;
				}
				catch ( FileNotFoundException e2 )
				{
					logger.log( SentryLevel.INFO, (Throwable) e2, "%s file was not found.", "sentry-debug-meta.properties" );
				}
				catch ( IOException e3 )
				{
					logger.log( SentryLevel.ERROR, "Error getting Proguard UUIDs.", e3 );
				}
				catch ( RuntimeException e4 )
				{
					logger.log( SentryLevel.ERROR, (Throwable) e4, "%s file is malformed.", "sentry-debug-meta.properties" );
				}
				return list;
			}
		}
	}

	@Override
	public final Object apply( Object value )
	{
		// Reads the scheduler's current time in the unit held in holder, and keeps that unit with
		// the value, so the time and its unit always match.
		long time = ( (Scheduler) state ).now( (TimeUnit) holder );
		return new Timed<>( value, time, (TimeUnit) holder );
	}

	@Override
	public final ComponentHolder d( com.google.android.gms.internal.measurement.o_2 value )
	{
		// The value is set on the object returned by copy(), not on holder itself.
		ComponentHolder componentHolder = ( (ComponentHolder) holder ).copy();
		componentHolder.setLocalValue( (String) state, value );
		return componentHolder;
	}

	@Override
	public final View getRoot()
	{
		// Kinds 3 and 4 return the root as a CoordinatorLayout or a Toolbar. Every other kind
		// casts holder to ProgressBar.
		switch ( kind )
		{
			case 3:
				return (CoordinatorLayout) holder;
			case 4:
				return (Toolbar) holder;
			default:
				return (ProgressBar) holder;

		}
	}

	public final CctBackendFactory createBackend( String name )
	{
		// State is null only before the first call for a kind 9 instance. The map built here is
		// stored in state, so the metadata is read at most once per instance.
		if ( (Map) state == null )
		{
			Map<String, String> emptyMap;
			Context context = (Context) holder;
			BaseBundle metadata;
			try
			{
				PackageManager packageManager = context.getPackageManager();
				if ( packageManager == null )
				{
					r_2.s( "BackendRegistry", "Context has no PackageManager." );
					metadata = null;
				}
				else
				{
					ServiceInfo serviceInfo = packageManager.getServiceInfo( new ComponentName( context, (Class) TransportBackendDiscovery.class ), 128 );
					if ( serviceInfo != null )
					{
						metadata = serviceInfo.metaData;
					}
					else
					{
						r_2.s( "BackendRegistry", "TransportBackendDiscovery has no service info." );
						metadata = null;
					}
				}
			}
			catch ( PackageManager.NameNotFoundException ex )
			{
				r_2.s( "BackendRegistry", "Application info not found." );
				metadata = null;
			}
			// A failure here caches an empty map, so every later lookup returns null without
			// retrying.
			if ( metadata == null )
			{
				r_2.s( "BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends." );
				emptyMap = Collections.emptyMap();
			}
			else
			{
				HashMap hashMap = new HashMap();
				for ( String key : metadata.keySet() )
				{
					Object value = metadata.get( key );
					if ( value instanceof String && key.startsWith( "backend:" ) )
					{
						// The limit of -1 keeps trailing empty strings, and the isEmpty check
						// skips them. For example, key "backend:x.F" with value "a, ,b," maps both
						// "a" and "b" to "x.F".
						for ( String entry : ( (String) value ).split( ",", -1 ) )
						{
							String backendName = entry.trim();
							if ( backendName.isEmpty() )
							{
								continue;
							}
							// Map the backend name to the key without its "backend:" prefix
							hashMap.put( backendName, key.substring( 8 ) );
						}
					}

				}
				emptyMap = hashMap;
			}
			Map map = emptyMap;
			state = map;
		}
		// A name with no metadata entry returns null.
		String className = (String) ( (Map) state ).get( name );
		if ( className == null )
		{
			return null;
		}
		try
		{
			// Needs a declared no-argument constructor. A class that is not a CctBackendFactory
			// makes asSubclass throw ClassCastException, which is not among the caught exceptions.
			return (CctBackendFactory) Class.forName( className ).asSubclass( (Class) CctBackendFactory.class ).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
		}
		catch ( ClassNotFoundException ex )
		{
			r_2.t( "BackendRegistry", "Class " + className + " is not found.", ex );
		}
		catch ( IllegalAccessException ex )
		{
			r_2.t( "BackendRegistry", "Could not instantiate " + className + ".", ex );
		}
		catch ( InstantiationException ex )
		{
			r_2.t( "BackendRegistry", "Could not instantiate " + className + ".", ex );
		}
		catch ( NoSuchMethodException ex2 )
		{
			r_2.t( "BackendRegistry", "Could not instantiate ".concat( className ), ex2 );
		}
		catch ( InvocationTargetException ex3 )
		{
			r_2.t( "BackendRegistry", "Could not instantiate ".concat(className), ex3 );
		}
		// Reached only after one of the caught reflection failures has been logged.
		return null;
	}

	public c( int kind, Object holder, Object state )
	{
		this.kind = kind;
		this.holder = holder;
		this.state = state;
	}

	public c( Context context, int kind )
	{
		this.kind = kind;
		switch ( kind )
		{
			// Backend-registry role: state starts null so that createBackend builds its map
			// lazily.
			case 9:
				state = null;
				this.holder = context;
				return;

			default:
				// Telemetry role: the client for the named API goes into holder, and an AtomicLong
				// starting at -1 goes into state.
				state = new AtomicLong( -1 );
				// The telemetry logging client of the "mlkit:vision" API.
				this.holder = TelemetryLogging.getClient( context, TelemetryLoggingOptions.builder().setApi( "mlkit:vision" ).build() );
		}
	}

	public c( int kind )
	{
		this.kind = kind;
		switch ( kind )
		{
			case 2:
				// Kind 2 starts with two separate empty maps.
				holder = new HashMap();
				state = new HashMap();
				return;

			default:
				// Play services availability, cached per minimum version.
				holder = new SparseIntArray();
				state = GoogleApiAvailability.getInstance();
				return;
		}
	}

	public static c inflate( LayoutInflater layoutInflater )
	{
		View root = layoutInflater.inflate( R.layout.bag_object_select, (ViewGroup) null, false );
		// i holds the id of the view being looked up, so the exception names the first missing
		// one. For example, with the toolbar present but no search_input, the message names
		// search_input.
		int i = R.id.main_toolbar;
		FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById( root, R.id.main_toolbar );
		if ( frameLayout != null )
		{
			i = R.id.search_input;
			View child = ViewBindings.findChildViewById( root, R.id.search_input );
			if ( child != null )
			{
				W0_2 searchInput = W0_2.e( child );
				return new c( 3, (CoordinatorLayout) root, searchInput );
			}
		}
		String resourceName = root.getResources().getResourceName( i );
		throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
	}

	public c( ILogger logger )
	{
		this.kind = 0;
		// Kind 0 role: falls back to the system class loader when this class's loader is null.
		ClassLoader classLoader = c.class.getClassLoader();
		this.holder = logger;
		if ( classLoader == null )
		{
			classLoader = ClassLoader.getSystemClassLoader();
		}
		state = classLoader;
	}

	/**
	 * Inserts the payment requests in one transaction through the insertion adapter in state.
	 */
	@Override
	public final Object insert( OnStreetActivityPaymentRequestEntity[] requests, Continuation<? super Unit> continuation )
	{
		RoomDatabase database = (RoomDatabase) holder;
		MultiEntityInsertAdapter adapter = (MultiEntityInsertAdapter) state;
		// setTransactionSuccessful runs only after adapter.insert returns. If insert throws,
		// endTransaction closes the transaction without marking it successful, so Room rolls it
		// back.
		return CoroutinesRoom.execute( database, true, () -> {
			database.beginTransaction();
			try
			{
				adapter.insert( requests );
				database.setTransactionSuccessful();
				return Unit.INSTANCE;
			}
			finally
			{
				database.endTransaction();
			}
		}, continuation );
	}

	public c( RoomDatabase database )
	{
		// Sets up the kind 14 role used by insert: the database in holder and its insert adapter
		// in state.
		this.kind = 14;
		this.holder = database;
		this.state = new MultiEntityInsertAdapter(database, 4 );
		new MultiEntityDeleteUpdateAdapter(database, 8 );
		new MultiEntityDeleteUpdateAdapter(database, 9 );
	}

	public c( SentryEnvelopeHeader header, Collection items )
	{
		this.kind = 10;
		// Both arguments are checked before either is stored, so a null header or items fails
		// before any field is set.
		ArgumentChecks.requireNonNull( header, "SentryEnvelopeHeader is required." );
		this.holder = header;
		ArgumentChecks.requireNonNull( items, "SentryEnvelope items are required." );
		state = (Iterable) items;
	}

	public c( SentryId sentryId, SdkVersion sdkVersion, SentryEnvelopeItem item )
	{
		this.kind = 10;
		// Wraps one item in a new list under a header built from the id and SDK version.
		final SentryEnvelopeHeader sentryEnvelopeHeader = new SentryEnvelopeHeader( sentryId, sdkVersion, null );
		ArrayList<SentryEnvelopeItem> list = new ArrayList<SentryEnvelopeItem>( 1 );
		list.add( item );
		holder = sentryEnvelopeHeader;
		state = list;
	}

	public c( Object o, Object o2, int i, boolean b )
	{
		this.kind = i;
		// The first object goes into state and the second into holder, the reverse of the
		// three-argument constructor's order.
		state = o;
		holder = o2;
	}
}
