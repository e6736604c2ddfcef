/*
 * Shows a test screen that starts and binds to MonitorAcquisitionService while also plotting
 * oscillometry samples read from a raw resource. onCreate starts the service, binds this activity
 * as its connection, and runs the file read on an I/O thread. The parsed list is then delivered to
 * the graph on the main thread. onDestroy unbinds the service and disposes both subscription sets.
 */
package vet.inpulse.inmonitor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import okio.Okio;

import vet.inpulse.android.customviews.OscillometryView;
import vet.inpulse.inmonitor.R;

public class ServiceTestActivity extends AppCompatActivity implements ServiceConnection {

    /**
     * Only builds the explicit Intent; the caller must pass it to a launch method itself.
     */
    public static Intent startActivity(Context context) {
        return new Intent(context, ServiceTestActivity.class);
    }

    @BindView(R.id.text) TextView textView;
    @BindView(R.id.graph_view) OscillometryView graph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_test_activity);
        ButterKnife.bind(this);

        Intent startServiceIntent = new Intent(this, MonitorAcquisitionService.class);
        // From API 26 on, the start must go through startForegroundService, which obliges the
        // service to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startServiceIntent);
        } else {
            startService(startServiceIntent);
        }
        // BIND_ABOVE_CLIENT ranks the service's importance above this activity. onServiceConnected
        // is called later, on the main thread.
        bindService(startServiceIntent, this, BIND_ABOVE_CLIENT);

        // Kept in graphDisposables so that onDestroy can cancel a pending read before it reaches
        // the graph.
        graphDisposables.add(Observable.fromCallable(() -> {
            final var data = new ArrayList<Float>(10000);
            final var source = Okio.source(getResources().openRawResource(R.raw.oscillometry2));
            final var bufferedSource = Okio.buffer(source);
            try {
                while (!bufferedSource.exhausted()) {
                    // Each line must hold one float. A blank or non-numeric line throws
                    // NumberFormatException, which goes to printStackTrace, and nothing is drawn.
                    data.add(Float.valueOf(bufferedSource.readUtf8Line()));
                }
            } finally {
                // Closing the buffered source also closes the raw resource stream, even when
                // parsing fails.
                bufferedSource.close();
            }

            return data;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(en -> graph.drawGraph(en, Arrays.asList(194f, 85f), null),
                Throwable::printStackTrace));
    }

    CompositeDisposable disposables = new CompositeDisposable();

    private final CompositeDisposable graphDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(this);
        disposables.clear();
        graphDisposables.clear();
    }

    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes the service returns an AcquisitionBinder; any other binder type throws
        // ClassCastException here.
        handleServiceConnected((MonitorAcquisitionService.AcquisitionBinder) service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        // Clears only the service subscriptions; the graph load is not affected by a disconnect.
        disposables.clear();
    }

    private void handleServiceConnected(MonitorAcquisitionService.AcquisitionBinder service) {

    }
}
