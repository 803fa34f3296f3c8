/*
 * Bean methods for Camel routes. process logs every inbound header, stamps a class-wide running
 * count into "mycount", prints one character from the "ubipReq" header, and can delay the exchange
 * by a number of seconds given in "sleep". setBody discards the input and answers with a fixed
 * SOAP envelope.
 */
package com.ub.integration.fuse;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.camel.Exchange;

public class PreProcessorBean {
		
	/**
	 * Shared by all instances and threads; the header step increments it under the class lock so
	 * each exchange gets a distinct number.
	 */
	static int i=0;
	public void process(Exchange exchange){
		System.out.println("===PreProcess no: "+ i);
		Map m = exchange.getIn().getHeaders();
		Set entrys =  m.entrySet();
		Iterator iter = entrys.iterator();
		while(iter.hasNext()){
			Map.Entry me = (Map.Entry) iter.next();
			System.out.println("==="+ me.getKey()+"/"+me.getValue());			
		}
		// Post-increment: the first exchange gets 0 and leaves the counter at 1.
		synchronized(PreProcessorBean.class){exchange.getIn().setHeader("mycount",i++);}
		String myHeader =(String)exchange.getIn().getHeader("ubipReq");
		// ".{4}" guarantees four characters after the first "priority", so the fourth of them, at
		// offset +11, exists for the substring.
		if (myHeader != null && myHeader.matches(".*priority.{4}.*")){
			// prints the single character at a fixed offset after the "priority" key
			System.out.println("-------------------priority:"+myHeader.substring(myHeader.indexOf("priority")+11,myHeader.indexOf("priority")+12) );
		}
		
		
		try {
			// The value counts whole seconds, so "2" waits 2000 ms; a non-numeric value throws, is
			// only printed, and the exchange continues undelayed.
			if(exchange.getIn().getHeader("sleep")!= null)
			Thread.sleep(new Integer((String)exchange.getIn().getHeader("sleep"))*1000);
		}catch(Exception e){
			e.printStackTrace();;
		}
	}
	public void setBody(Exchange exchange){
		System.out.println("===body before: "+exchange.getIn().getBody());
		// The out message becomes the exchange's reply, and this constant envelope is sent
		// whatever the input was.
		exchange.getOut().setBody("<s11:Envelope xmlns:s11='http://schemas.xmlsoap.org/soap/envelope/'>"
				+ "  <s11:Header>"
	    		+ "    <m:h1 xmlns:m='https://www.w3schools.com/transaction/'>100</m:h1>"
	    		+ "    "
	    		+ "</s11:Header>"
				+ "<s11:Body>"
	    		+ "    <ns1:getHelloWorld xmlns:ns1='http://ws.course.jbossfuse.lv/'>"
	    		+ "      <name>abc_bak</name>"
	    		+ "      <age>100</age>"
	    		+ "      <flag>false</flag>"
	    		+ "    </ns1:getHelloWorld>"
	    		+ "  </s11:Body>"
	    		+ "</s11:Envelope>");		
	}
}
