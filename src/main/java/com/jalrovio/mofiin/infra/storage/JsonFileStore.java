package com.jalrovio.mofiin.infra.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrovio.mofiin.api.json.DateDeserializer;
import com.jalrovio.mofiin.api.json.DateSerializer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * Persists one value of type T as JSON in an app-private file named fileName. Dates go through the
 * two registered Date adapters.
 */
public class JsonFileStore<T> {

    private Context context;

    private Gson gson;

    protected String fileName;

    public JsonFileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        this.gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializer())
                .create();
    }

    private String readFile() throws IOException {
        StringBuilder sb = new StringBuilder();
        // A missing file makes openFileInput throw FileNotFoundException, which is an IOException.
        FileInputStream fins = this.context.openFileInput(this.fileName);

        BufferedReader reader = new BufferedReader(new InputStreamReader(fins, "UTF-8"));
        String line = null;
        // readLine drops line breaks, so the lines are joined without them. Output from save() is
        // a single line and reads back unchanged.
        while((line=reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    private void writeFile(String str) throws IOException {
        // MODE_PRIVATE replaces any existing content instead of appending to it.
        FileOutputStream fout = this.context.openFileOutput(this.fileName, this.context.MODE_PRIVATE);
        byte[] b = str.getBytes("UTF8");
        fout.write(b, 0, b.length);
        fout.close();
    }

    public T loadByClass(Class clz) throws Exception {
        String str = this.readFile();
        // This cast is unchecked. If clz does not match T, the failure shows up only where the
        // caller uses the result.
        return (T) this.gson.fromJson(str, clz);
    }

    /**
     * Use this for generic types such as lists, whose type arguments a Class cannot carry.
     */
    public T loadByType(Type type) throws Exception {
        String str = this.readFile();
        return this.gson.fromJson(str, type);
    }

    public void save(T t) throws Exception {
        this.writeFile(this.gson.toJson(t));
    }
}
