/*
 * Starts Spring Boot, loads the Camel routes defined in the XML context on the classpath, and
 * registers Camel's HTTP transport servlet so that HTTP requests can reach servlet-based route
 * endpoints.
 */
package com.ub.integration.biz;

import org.apache.camel.component.servlet.CamelHttpTransportServlet;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication
@ImportResource("classpath:spring/camel-context.xml")
public class Application {
	@Bean
	ServletRegistrationBean servletRegistrationBean() {
		  ServletRegistrationBean servlet = new ServletRegistrationBean(new CamelHttpTransportServlet(),"/*");
		  servlet.setName("CamelServlet");
		  System.out.println("===servletRegistrationBean started");
		  return servlet;
		  
	}
	
	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}
}
