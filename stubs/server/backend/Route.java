/*
 * Backend stand-in (the school's backend can't be had): marks a method that serves one path.
 */
package backend;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标出一个接口方法：{@code @Route("Hall/api/loginVerify") static String x(Request req)}，
 * 路径不带开头的 "/"，与 Urls 里 B_Url 之后的部分一致。BackendServer 启动时在本包里找到它们。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {
	String value();
}
