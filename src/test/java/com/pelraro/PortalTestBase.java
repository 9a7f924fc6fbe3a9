/*
 * Runs a PortalServer for each test after clearing ChannelManage.channelManage, then stops it and
 * closes the app's databases. answerAll lets a test point http.proxyPort at a second local server
 * that returns one fixed body for every request.
 */
package com.pelraro;

import com.pelraro.app.AppApplication;
import com.pelraro.bean.ChannelManage;
import com.pelraro.db.DBUtil;
import com.pelraro.stub.PortalServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Test base: the portal replacement runs for each test; the stored-columns singleton starts afresh
 * (it outlives an application) and the app's databases are closed after.
 */
public abstract class PortalTestBase {
	/**
	 * A subclass may stop this server and store a new one; stopPortal stops whichever server is
	 * stored here.
	 */
	protected PortalServer server;
	/** Portal's "success without a data block" answer, e.g. when nothing further is found. */
	protected static final String NO_DATA = "{\"ret_code\":0,\"fail_code\":null,\"user_msg\":\"\",\"entity\":null}";
	private HttpServer other;

	/** Points the app's requests at a server that gives every one this body. */
	protected void answerAll(String body) throws IOException {
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system choose a free port, which is read back for the proxy property.
		other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		});
		other.start();
		System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
	}

	@Before
	public void startPortal() throws Exception {
		ChannelManage.channelManage = null;
		server = PortalServer.start();
	}

	@After
	public void stopPortal() {
		// Only tests that called answerAll have this second server.
		if (other != null) {
			other.stop(0);
		}
		server.stop();
		DBUtil.getInstance(AppApplication.CONTEXT).close();
		AppApplication.getApp().getSQLHelper().close();
	}
}
