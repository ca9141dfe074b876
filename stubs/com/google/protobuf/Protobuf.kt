// Stand-ins for protobuf-lite types MainPresenter type 8 keeps: Value, and the obfuscated q1_2 (builder) and s1_2 (field set).
package com.google.protobuf

class Value

class q1_2

class s1_2
