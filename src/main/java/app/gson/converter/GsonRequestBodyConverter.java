package app.gson.converter;

import P6.D_2;
import P6.y_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import E4.c_2;

import e7.e_2;

import j7.h_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

final class GsonRequestBodyConverter implements h_2 {
    private static final y_2 MEDIA_TYPE = y_2.g("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter adapter;

    GsonRequestBodyConverter(final Gson gson, final TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public D_2 a(final Object value) throws IOException {
        final e_2 buffer = new e_2();
        // Encoded as UTF-8 to match the charset declared in MEDIA_TYPE.
        final Writer writer = new OutputStreamWriter(buffer.P(), UTF_8);
        final c_2 jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the buffered JSON into buffer; reading it before this would miss output.
        jsonWriter.close();
        return D_2.c(MEDIA_TYPE, buffer.S());
    }
}
