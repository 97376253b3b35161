/*
 * Sends a log text to the remote log endpoint through HttpOperationsUtil, wrapped in a JSON
 * request with device and build details. postLog routes the text through a small observable list.
 * Adding an item emits an ADD notification that the subscriber turns into the HTTP post, and the
 * removal that follows emits a REMOVE that is ignored. Notification, ObservableList and Operation
 * make up that list mechanism.
 */
package net.alsanex.netsipp.utils;

import android.os.Build;

import net.alsanex.netsipp.BuildConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLogUtil {

    private static final String JSON_PARAMETER_HEADER = "header";
    private static final String JSON_PARAMETER_BODY = "body";
    private static final String JSON_PARAMETER_LOG = "log";
    private static final String JSON_PARAMETER_PROGRAM_CODE = "programCode";
    private static final String JSON_PARAMETER_VERSION_CODE = "versionCode";
    private static final String JSON_PARAMETER_PRODUCT = "product";
    private static final String JSON_PARAMETER_MODEL = "model";
    private static final String JSON_PARAMETER_OS_VERSION = "os";
    private static final String JSON_PARAMETER_PRODUCT_VALUE = "Android";

    /**
     * Fixed program code sent in every log header.
     */
    private static final int JSON_PARAMETER_PROGRAM_CODE_VALUE = 10;

    private static RemoteLogUtil instance;

    public static RemoteLogUtil getInstance(){
        if (instance == null){
            instance = new RemoteLogUtil();
        }

        return instance;
    }

    public void postLog(String log) {

        RemoteLogUtil.ObservableList<String> list = new RemoteLogUtil.ObservableList<>();

        // The subscription has to come before add, because a PublishSubject delivers only items
        // emitted after subscribing; onNext reaches the subscriber on the calling thread.
        list.getObservable().subscribe(statusNotification -> {
            if(statusNotification.getOperation() == RemoteLogUtil.Operation.ADD){
                HttpOperationsUtil.getInstance().postLog(createLogRequestData(statusNotification.getItem()));
            }
        });

        list.add(log);
        // The removal leaves the fresh list empty again, and its REMOVE notification is filtered
        // out above, so each call posts exactly one request.
        list.remove(log);
    }

    /**
     * Produces a header with product, model, SDK level, program code and version code next to a
     * body holding the log; on a JSONException the object built so far is returned.
     */
    private String createLogRequestData(String log){

        JSONObject jsonData = new JSONObject();
        try {

            JSONObject header = new JSONObject();
            header.put(JSON_PARAMETER_PRODUCT, JSON_PARAMETER_PRODUCT_VALUE);
            header.put(JSON_PARAMETER_MODEL, Build.MODEL);
            header.put(JSON_PARAMETER_OS_VERSION, Build.VERSION.SDK_INT);
            header.put(JSON_PARAMETER_PROGRAM_CODE, JSON_PARAMETER_PROGRAM_CODE_VALUE);
            header.put(JSON_PARAMETER_VERSION_CODE, BuildConfig.VERSION_CODE);

            JSONObject body = new JSONObject();
            body.put(JSON_PARAMETER_LOG, log);

            jsonData.put(JSON_PARAMETER_HEADER, header);
            jsonData.put(JSON_PARAMETER_BODY, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonData.toString();
    }

    public static class Notification<T> {
        private final Operation operation;
        private final T item;

        public Notification(Operation operation, T item) {
            this.operation = operation;
            this.item = item;
        }

        Operation getOperation() {
            return operation;
        }

        public T getItem() {
            return item;
        }
    }

    public static class ObservableList<T> {

        protected final List<T> list = new ArrayList<>();
        final PublishSubject<Notification<T>> onChange = PublishSubject.create();

        ObservableList() {
        }

        public void add(T item) {
            list.add(item);
            onChange.onNext(new Notification<>(Operation.ADD, item));
        }

        /**
         * ArrayList.remove drops only the first equal item, and REMOVE is emitted even when
         * nothing matched.
         */
        public void remove(T item) {
            list.remove(item);
            onChange.onNext(new Notification<>(Operation.REMOVE, item));
        }

        Observable<Notification<T>> getObservable() {
            return onChange;
        }
    }

    public enum Operation {ADD, REMOVE}
}
