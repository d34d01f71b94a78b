# Control logic of a PCO: its status is the AND of the status of its dependent devices, and its manual requests are
# passed on to them.
from S7LogicCommon import LogicTemplate, reference


class CL_Template(LogicTemplate):
    def process(self, pco, *extras):
        name = pco.getDeviceName()
        section = name + "_CL"
        me = reference(name, pco.getDeviceType(), section)
        dependents = [reference(d.getDeviceName(), d.getDeviceType(), section) for d in pco.getDependentDevices()]
        dependents = [d for d in dependents if d]
        statements = []
        if me and dependents:
            statements.append("%s.StsReg01 := %s;" % (me, " AND ".join([d + ".StsReg01" for d in dependents])))
            statements += ["%s.ManReg01 := %s.ManReg01;" % (d, me) for d in dependents]
        self.writeFunction(section, "%s: control logic" % name, statements)
