/*
 * Starts the application on a random port, posts "order 41" as plain text to /hello with chosen
 * headers, and checks the reply and the captured standard output. One test sends a JSON priority
 * and a one-second sleep; the other sends empty JSON and a non-numeric sleep and still expects a
 * 200.
 */
package com.ub.integration.biz;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class ApplicationTest {
	@Autowired
	TestRestTemplate rest;

	/**
	 * Arguments are read as name/value pairs, so an odd count makes header[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	ResponseEntity<String> post(String... header) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type", "text/plain");
		for (int i = 0; i < header.length; i += 2)
			headers.set(header[i], header[i + 1]);
		return rest.postForEntity("/hello", new HttpEntity<>("order 41", headers), String.class);
	}

	@Test
	void answersWithEnvelopeAndPrintsWhatCameIn(CapturedOutput out) {
		long start = System.currentTimeMillis();
		ResponseEntity<String> answer = post("ubipReq", "{\"priority\":\"7\"}", "sleep", "1");
		// Expects the sleep header "1" to hold the call back for at least 1000 ms.
		assertThat(System.currentTimeMillis() - start).isGreaterThanOrEqualTo(1000);
		assertThat(answer.getStatusCode().value()).isEqualTo(200);
		assertThat(answer.getBody()).contains("<ns1:getHelloWorld");
		assertThat(out).contains("===PreProcess no: ", "===ubipreq/{\"priority\":\"7\"}",
				"-------------------priority:7", "===body before: order 41");
	}

	@Test
	void badSleepAndPriorityStillAnswer(CapturedOutput out) {
		ResponseEntity<String> answer = post("ubipReq", "{}", "sleep", "soon");
		assertThat(answer.getStatusCode().value()).isEqualTo(200);
		assertThat(answer.getBody()).contains("<ns1:getHelloWorld");
		// The non-numeric sleep must show up as a NumberFormatException in the output, and empty
		// JSON must print no priority line.
		assertThat(out).contains("NumberFormatException").doesNotContain("priority:");
	}
}
