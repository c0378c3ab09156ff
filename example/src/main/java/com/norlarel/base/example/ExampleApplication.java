package com.norlarel.base.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用: the host that starts the norlarel-base starters on an in-memory H2 database.
 */
@SpringBootApplication
public class ExampleApplication {

    /**
     * Starts the example host with the starters' auto-configuration on the classpath.
     */
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
