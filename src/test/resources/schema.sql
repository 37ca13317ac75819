create table users (id int auto_increment primary key, user_name varchar(50), role varchar(20));
insert into users (user_name, role) values ('alice', 'admin');
insert into users (user_name, role) values ('bob', null);
