package com.pelraro;

import com.pelraro.app.AppApplication;
import com.pelraro.bean.ChannelManage;
import com.pelraro.db.DBUtil;
import com.pelraro.stub.PortalServer;

import org.junit.After;
import org.junit.Before;

/**
 * Test base: the portal replacement runs for each test; the stored-columns singleton starts afresh
 * (it outlives an application) and the app's databases are closed after.
 */
public abstract class PortalTestBase {
	protected PortalServer server;

	@Before
	public void startPortal() throws Exception {
		ChannelManage.channelManage = null;
		server = PortalServer.start();
	}

	@After
	public void stopPortal() {
		server.stop();
		DBUtil.getInstance(AppApplication.CONTEXT).close();
		AppApplication.getApp().getSQLHelper().close();
	}
}
