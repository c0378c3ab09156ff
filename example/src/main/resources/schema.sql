CREATE TABLE IF NOT EXISTS demo_user (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    name        VARCHAR(64) NOT NULL,
    create_time TIMESTAMP,
    update_time TIMESTAMP,
    version     BIGINT,
    deleted     VARCHAR(1)
);
