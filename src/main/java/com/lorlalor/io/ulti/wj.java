/*
 * Reads, writes, creates, deletes and checks files in three ways: in app-private storage, through
 * plain java.io.File paths, or as Storage Access Framework documents under Android/data. On API 30
 * and above, external paths are turned into tree document URIs by StringToUri and then opened
 * through DocumentFile and the content resolver. Below API 30, File and stream classes are used
 * directly. Access to Android/data needs a persisted tree grant: getDataPermissions starts the
 * picker with request code 11, the caller's activity-result callback must pass that result to
 * savePermission, and hasDataPermissions looks for the persisted grant.
 */
package com.lorlalor.io.ulti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Objects;

public class wj {
    /**
     * Storage type codes for cz, dqwb and xrwb: 0 resolves a name against the app's private files
     * directory, and 1 treats the argument as a full external path; those methods compare against
     * the literals 0 and 1, and any other value gives false or the empty string.
     */
    public final static int INTERNAL_STORAGE = 0;
    public final static int EXTERNAL_STORAGE = 1;

    /**
     * Serves as the Context for DocumentFile and the content resolver, and as the Activity that
     * starts the tree picker.
     */
    private final Activity context;

    public wj(Activity context) {
        this.context = context;
    }

    /**
     * 字符串路径转Uri
     *
     * @param path 路径
     * @return Uri
     */
    public static Uri StringToUri(String path) {
        // Removes the Android/data prefix so that only segments relative to that folder remain,
        // e.g. "/storage/emulated/0/Android/data/pkg/a.txt" becomes "/pkg/a.txt"; a path without
        // the prefix keeps all its segments and is still placed under Android/data.
        path = path.replaceAll("/storage/emulated/0/Android/data", "");
        String[] Arrs = path.split("/");

        StringBuilder UriK = new StringBuilder();
        // Both the tree part and the document part name primary:Android/data, with ':' and '/'
        // percent-encoded, so the result is a document inside the same tree that
        // hasDataPermissions looks for.
        UriK.append("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata");
        for (int i = 0; i < Arrs.length; i++) {
            // Skips the empty segments left by leading, trailing or doubled slashes; splitting
            // "/pkg/a.txt" gives "", "pkg", "a.txt", which appends %2Fpkg%2Fa.txt.
            if (Arrs[i].length() != 0)
                UriK.append("%2F").append(Arrs[i]);
        }

        return Uri.parse(UriK.toString());
    }

    /**
     * 读取File文件
     *
     * @param mInputStram 文件读取流
     * @return 读取到的String
     */
    public static String readFile(InputStream mInputStram) {
        // Decodes with the platform default charset and reads 1024-char chunks until read returns
        // -1; if an IOException occurs, the text read so far is returned.
        InputStreamReader mInputStreamReader = new InputStreamReader(mInputStram);
        BufferedReader mBufferedReader = null;
        StringBuilder mReadResult = new StringBuilder();
        try {
            mBufferedReader = new BufferedReader(mInputStreamReader);
            char[] buffer = new char[1024];
            int byteread;
            while ((byteread = mBufferedReader.read(buffer, 0, buffer.length)) != -1)
                mReadResult.append(new String(buffer, 0, byteread));
        } catch (IOException mException) {
            mException.printStackTrace();
        } finally {
            // The stream passed in is closed here, so the caller must not use it after this call.
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                    mInputStreamReader.close();
                    mInputStram.close();
                } catch (IOException mException) {
                    mException.printStackTrace();
                }
            }
        }

        return mReadResult.toString();
    }

    /**
     * 写入File文件
     *
     * @param mOutputStream 文件输出流
     * @param mByte         字节数组
     */
    public static boolean writeFile(OutputStream mOutputStream, byte[] mByte) {
        // Stays true only if the write succeeded and both closes succeeded; a close failure after
        // a good write resets it to false.
        boolean Flag = false;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(mOutputStream);
            bos.write(mByte);
            Flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes its bytes, so a failed flush appears as
                    // a close exception and a false result.
                    bos.close();
                    mOutputStream.close();
                } catch (IOException e1) {
                    Flag = false;
                    e1.printStackTrace();
                }
            }
        }
        return Flag;
    }

    /**
     * 存储权限请求回调，一定要添加否则重进APP没有权限
     */
    public static void savePermission(Context context, int requestCode, Intent data) {
        // Handles only results from the picker started with request code 11 in getDataPermissions;
        // null data and other codes are ignored.
        if (data == null || requestCode != 11)
            return;

        Uri treeUri = data.getData();
        if (treeUri != null) {
            // Persisting the grant keeps access after the app restarts; & binds tighter than |, so
            // only the read and write bits actually present in the result flags are requested.
            context.getContentResolver().takePersistableUriPermission(treeUri, data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    data.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * 创建文件夹
     *
     * @param parentPath 父目录路径
     * @param DirName    文件夹名称
     * @return 是否创建成功
     */
    public boolean createDir(String parentPath, String DirName) {
        boolean Flag = false;
        // On API 30+, parentPath must lie under Android/data and have a persisted grant; if
        // createDirectory returns null, requireNonNull throws NullPointerException rather than
        // returning false.
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile Dir = DocumentFile.fromTreeUri(context, wj.StringToUri(parentPath));
            assert Dir != null;
            Flag = Objects.requireNonNull(Dir.createDirectory(DirName)).exists();
        } else {
            File DirFile = new File(parentPath + "/" + DirName);
            // mkdir creates only the last level and returns false if the directory already exists
            // or its parent is missing.
            Flag = DirFile.mkdir();
        }
        return Flag;
    }

    /**
     * 创建文件
     *
     * @param parentPath 父目录路径
     * @param FileName   文件名称
     * @return 是否创建成功
     */
    public boolean createFile(String parentPath, String FileName) {
        boolean Flag = false;
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile Dir = DocumentFile.fromTreeUri(context, wj.StringToUri(parentPath));
            assert Dir != null;
            Flag = Objects.requireNonNull(Dir.createFile("*/*", FileName)).exists();
        } else {
            File mFile = new File(parentPath + "/" + FileName);
            try {
                // createNewFile returns false if the file already exists; an IOException leaves
                // the result false.
                Flag = mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Flag;
    }

    /**
     * 判断文件是否存在
     *
     * @param path        文件路径
     * @param StorageType 存储类型
     */
    public boolean cz(String path, int StorageType) {
        boolean Flag = false;
        // Type 0 resolves path against getFilesDir(), so it should be a relative name in that
        // directory.
        if (StorageType == 0)
            Flag = new File(context.getFilesDir(), path).exists();
        else if (StorageType == 1) {
            // On API 30+, every type-1 path goes through StringToUri, so a path outside
            // Android/data is checked as a document beneath that folder.
            if (Build.VERSION.SDK_INT >= 30) {
                DocumentFile Dir = DocumentFile.fromTreeUri(context, wj.StringToUri(path));
                assert Dir != null;
                Flag = Dir.exists();
            } else {
                Flag = new File(path).exists();
            }
        }

        return Flag;
    }

    /**
     * 删除file文件或文件夹
     *
     * @param path 删除的路径
     */
    public boolean delete(String path) {
        boolean Flag = false;
        // No storage type is taken here: on API 30+ the path is mapped through StringToUri, and
        // below that File.delete removes a file or an empty directory.
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile Dir = DocumentFile.fromTreeUri(context, wj.StringToUri(path));
            assert Dir != null;
            Flag = Dir.delete();
        } else {
            Flag = new File(path).delete();
        }

        return Flag;
    }

    /**
     * 读取text文件
     *
     * @param path 文件路径
     * @return 读取到的内容, 失败时为空字符串
     */
    public String dqwb(String path, int StorageType) {
        String Result = "";
        if (StorageType == 0) {
            // Checks existence first, so a missing file returns the empty string without calling
            // openFileInput.
            if (!cz(path, 0))
                return Result;
            try {
                FileInputStream in = context.openFileInput(path);
                Result = readFile(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (StorageType == 1) {
            // Unlike cz, this branch uses the document route only when the path contains
            // /Android/data; other paths are read with FileInputStream, even on API 30+.
            if (Build.VERSION.SDK_INT >= 30 && path.contains("/Android/data")) {
                try {
                    boolean flag = Objects.requireNonNull(DocumentFile.fromTreeUri(context, wj.StringToUri(path))).exists();
                    if (!flag)
                        return Result;
                    // Opens the same document URI as a stream; readFile closes it.
                    InputStream in = context.getContentResolver().openInputStream(wj.StringToUri(path));
                    Result = readFile(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {

                if (!new File(path).exists())
                    return Result;
                try {
                    FileInputStream in = new FileInputStream(path);
                    Result = readFile(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }


        return Result;
    }

    /**
     * 申请data文件夹权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
	public void getDataPermissions() {
        String dataUri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
        Uri mUri = Uri.parse(dataUri);
        DocumentFile pickedFile = DocumentFile.fromTreeUri(context, mUri);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // PERSISTABLE lets savePermission keep the grant, and PREFIX extends the grant to
        // documents below the chosen tree.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

        assert pickedFile != null;
        // This extra opens the picker at the Android/data tree, so the user can grant that folder
        // directly.
        intent.putExtra("android.provider.extra.INITIAL_URI", pickedFile.getUri());
        /*请求码须与savePermission中检查的一致*/
        context.startActivityForResult(intent, 11);
    }

    /**
     * 检查是否有data文件夹权限
     */
    public boolean hasDataPermissions() {
        String dataUri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
        boolean Flag = false;
        // Looks for a persisted read grant whose URI text equals the Android/data tree exactly; a
        // write-only grant or a grant on any other tree does not count.
        for (UriPermission persistedUriPermission : context.getContentResolver().getPersistedUriPermissions()) {
            if (persistedUriPermission.isReadPermission()) {
                String uriStr = persistedUriPermission.getUri().toString();
                if (uriStr.equals(dataUri)) {
                    Flag = true;
                }
            }
        }
        return Flag;
    }

    /**
     * 写入text文件
     *
     * @param path 文件路径
     * @param Data 写入的数据
     * @return boolean true成功，false失败
     */
    public boolean xrwb(String path, String Data, int StorageType) {
        boolean Flag = false;
        if (StorageType == 0) {
            try {
                FileOutputStream out = context.openFileOutput(path, Context.MODE_PRIVATE);
                // MODE_PRIVATE replaces any existing content; getBytes uses the platform default
                // charset.
                Flag = writeFile(out, Data.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (StorageType == 1) {
            // Name is the part after the last slash, e.g. "/pkg/a.txt" gives prefix "/pkg/" and
            // Name "a.txt"; with no slash, the prefix is empty and Name is the whole path.
            String Name = path.replace(path.substring(0, path.lastIndexOf("/") + 1), "");
            if (Build.VERSION.SDK_INT >= 30 && path.contains("/Android/data")) {
                // If the document is missing, it is first created in the parent tree, whose URI is
                // built from the path up to its last slash.
                if (!cz(path, 1)) {
                    DocumentFile mParentDir = DocumentFile.fromTreeUri(context, wj.StringToUri(path.substring(0, path.lastIndexOf("/"))));
                    assert mParentDir != null;
                    //在父目录中创建一个文件
                    mParentDir.createFile("*/*", Name);
                }
                DocumentFile mDataFile = DocumentFile.fromTreeUri(context, wj.StringToUri(path));
                try {
                    assert mDataFile != null;
                    // Mode "rwt" truncates the document, so shorter data leaves no old bytes
                    // behind it.
                    OutputStream fileOutputStream = context.getContentResolver().openOutputStream(mDataFile.getUri(), "rwt");
                    Flag = writeFile(fileOutputStream, Data.getBytes());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Missing parent directories are created before the file is opened; any
                    // failure to open then appears as FileNotFoundException and leaves the result
                    // false.
                    File file = new File(path).getParentFile();
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(path);
                    Flag = writeFile(out, Data.getBytes());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }


        }

        return Flag;
    }

}
