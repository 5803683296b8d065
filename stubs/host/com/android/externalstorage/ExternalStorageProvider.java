package com.android.externalstorage;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Host stand-in, for tests and runs under Robolectric only (never in the manifest): the system's
 * external-storage documents provider. It answers the documents protocol that DocumentFile and
 * DocumentsContract use (query, the create and delete calls, openFile) as a plain ContentProvider,
 * since Robolectric's resolver calls the query form that DocumentsProvider refuses. Document ids
 * "primary:<path>" map to files under a folder; install() registers it with Robolectric, with the
 * package-manager entry that DocumentsContract.isDocumentUri looks for.
 */
public class ExternalStorageProvider extends ContentProvider {
	public static final String AUTHORITY = "com.android.externalstorage.documents";
	private static File root;

	/** Serves "primary:" from folder. */
	public static void install(File folder) {
		root = folder;
		ProviderInfo info = new ProviderInfo();
		info.authority = AUTHORITY;
		info.packageName = "com.android.externalstorage";
		info.name = ExternalStorageProvider.class.getName();
		Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
		ResolveInfo resolveInfo = new ResolveInfo();
		resolveInfo.providerInfo = info;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolveInfo);
	}

	private static File file(Uri uri) {
		String documentId = DocumentsContract.getDocumentId(uri);
		return new File(root, documentId.substring(documentId.indexOf(':') + 1));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		File file = file(uri);
		if (file.exists())
			cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, DocumentsContract.getDocumentId(uri))
					.add(Document.COLUMN_DISPLAY_NAME, file.getName())
					.add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
					.add(Document.COLUMN_SIZE, file.length());
		return cursor;
	}

	/** android:createDocument and android:deleteDocument, the document's uri in "uri" */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Uri uri = extras.getParcelable("uri");
		Bundle out = new Bundle();
		if (method.equals("android:createDocument")) {
			String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
			File file = new File(file(uri), name);
			try {
				// When the name already exists, creating it fails and this stub throws, whereas
				// the system provider picks a unique name instead.
				if (!(Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? file.mkdir() : file.createNewFile()))
					throw new IllegalStateException("cannot create " + file);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getDocumentId(uri) + "/" + name));
		} else if (!method.equals("android:deleteDocument") || !file(uri).delete()) {
			throw new IllegalStateException(method + " failed on " + uri);
		}
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, whereas the system documents provider reports the document's MIME
		// type.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
