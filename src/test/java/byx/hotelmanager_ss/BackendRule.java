/*
 * Test helper for the backend stand-in (the school's backend can't be had): starts it for a test class.
 */
package byx.hotelmanager_ss;

import backend.BackendServer;

import org.junit.rules.ExternalResource;

/**
 * 给一个测试类启动后台替身：{@code @ClassRule public static final BackendRule BACKEND = new BackendRule();}
 * 每个测试类一台新服务器（数据从种子重新读入），测试完停掉。系统属性 hotel.server 在测试碰到 Urls 之前设成它的地址；
 * 因 Urls 的地址在类初始化时算好一次，之后的测试类都用第一次选到的同一个端口。
 */
public class BackendRule extends ExternalResource {

	private static int port;
	private BackendServer server;

	@Override
	protected void before() throws Throwable {
		server = new BackendServer().start(port);
		port = server.port();
		System.setProperty("hotel.server", server.baseUrl());
	}

	@Override
	protected void after() {
		server.stop();
	}
}
